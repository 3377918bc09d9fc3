/*
 * The app's app.util.ContactDialogUtils (written from its caller, MainActivity,
 * which calls it once WRITE_CONTACTS is granted): offers to save the service hotline to the address
 * book, and saves it as one contact with every number.
 */
package app.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactDialogUtils {

    private ContactDialogUtils() {
    }

    /**
     * Asks whether to add a contact named name with the given phone numbers, and adds it on
     * confirmation. Nothing is asked when a contact with that name already exists.
     */
    public static void addContact(final Activity activity, final String name, final List<String> phones) {
        if (activity == null || activity.isFinishing() || name == null || phones == null || phones.isEmpty()) {
            return;
        }
        if (contactExists(activity.getContentResolver(), name)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("添加联系人")
                .setMessage("是否将“" + name + "”" + phones + "保存到通讯录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> {
                    boolean saved = insertContact(activity.getContentResolver(), name, phones);
                    ToastUtil.showToastText(activity, saved ? "已保存到通讯录" : "保存联系人失败");
                })
                .show();
    }

    /** Whether the address book has a contact with this display name; false when it cannot be read. */
    private static boolean contactExists(ContentResolver resolver, String name) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID},
                    ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            // READ_CONTACTS may be missing; then the user is asked anyway.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** One raw contact with the display name and each number as a work phone. */
    private static boolean insertContact(ContentResolver resolver, String name, List<String> phones) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        for (String phone : phones) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
