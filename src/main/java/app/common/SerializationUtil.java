/*
 * Makes deep copies by writing an object graph to an in-memory byte array with Java serialization
 * and reading it back. Every object reachable from the argument must therefore be Serializable.
 * Both methods print the stack trace and return null when writing or reading fails, including when
 * some member is not Serializable.
 */
package app.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 序列化,拷贝工具
 */
public class SerializationUtil {

	/**
	 * 将被Serializable接口标记的类的对象深度复制（即把所有能拷贝的引用成员也拷贝）。 要求被复制类以及被复制类的成员引用都要实现Serializable接口，否则不会被拷贝。
	 * 用法：cloneList=SerializationUtil.cloneList(list);
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> cloneList(List<T> list) {

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream objectOut = null;
		try {
			objectOut = new ObjectOutputStream(byteOut);
			// The list implementation itself must be Serializable too; otherwise writeObject
			// throws and null comes back.
			objectOut.writeObject(list);

			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream objectIn = new ObjectInputStream(byteIn);
			return (List<T>) objectIn.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 不能对基本类型(int, long, float, double, boolean, char,short)做深度拷贝，因为它本身就是一个传值类型
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deepCopy(T obj) {
		T result = null;

		ByteArrayInputStream byteIn = null;
		ByteArrayOutputStream byteOut = null;
		ObjectOutputStream objectOut = null;
		ObjectInputStream objectIn = null;
		try {
			byteOut = new ByteArrayOutputStream();
			objectOut = new ObjectOutputStream(byteOut);
			// A null obj serializes as null and comes back as null.
			objectOut.writeObject(obj);

			byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			objectIn = new ObjectInputStream(byteIn);
			result = (T) objectIn.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally runs on both success and failure. Each stream is checked for null
			// because an early exception leaves the later ones unset.
			try {
				if (objectOut != null) {
					objectOut.close();
				}
				if (objectIn != null) {
					objectIn.close();
				}
				if (byteOut != null) {
					byteOut.close();
				}
				if (byteIn != null) {
					byteIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
