/*
 * Mutable holder exposing a single public byte array field, data.
 */
package com.pelvino.www.moneysteward.codec;

public final class BytesHolder {

    public byte[] data;
}
