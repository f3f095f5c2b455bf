/*
 * Wraps a native object from the ccjni library that is addressed by an int handle. The constructor
 * asks native code for a new object. Every public method passes that handle and its own arguments
 * to a native routine, so the key, the index and the ranged encryption and decryption state live
 * on the native side.
 */
package com.norraVik.jni;

import com.zallarix.util.LogUtil;

public class CCJNI {
	int handle = -1;
	private native int GetNewObject();
	private native void SetKeyN(int handle, byte[] key);
	private native void SetIndexN(int handle, int index);
	private native int GetIndexN(int handle);

	private native void EncryptN(int handle, byte[] message, int messageLength);
	private native void DecryptN(int handle, byte[] message, int messageLength);

	private native void EncryptRangeN(int handle, byte[] message, int startPos, int messageLength);
	private native void DecryptRangeN(int handle, byte[] message, int startPos, int messageLength);

	static {
        try {
            System.loadLibrary("ccjni");
        } catch (Throwable e) {
            // A failed load is only logged, which leaves the constructor's GetNewObject call to
            // throw UnsatisfiedLinkError.
            if (LogUtil.isLoggable()) {
                LogUtil.reportError("ccjni", e, "jni");
            }
        }
    }

	public CCJNI(){
		handle = GetNewObject();
	}

	public void setKey(byte[] key){
		SetKeyN(handle, key);
	}

	public void setIndex(int index){
		SetIndexN(handle, index);
	}

	public void encryptRange(byte[] message, int startPos, int messageLength){
		EncryptRangeN(handle, message, startPos, messageLength);
	}

	public void decryptRange(byte[] message, int startPos, int messageLength){
		DecryptRangeN(handle, message, startPos, messageLength);
	}
}
