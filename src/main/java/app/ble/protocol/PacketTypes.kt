/*
 * Holds seven integer packet type identifiers, 1 to 7, which Java reads as static fields.
 */
package app.ble.protocol

/**
 * 协议数据包类型标识
 */
object PacketTypes {
    @JvmField val typeOne = 1
    @JvmField val typeTwo = 2
    @JvmField val typeThree = 3
    @JvmField val typeFour = 4
    @JvmField val typeFive = 5
    @JvmField val typeSix = 6
    @JvmField val typeSeven = 7
}
