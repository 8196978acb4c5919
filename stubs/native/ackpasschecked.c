/* Stand-in for the Bluetooth lock's native library "ackpasschecked" (not a real cipher):
 * phonetocard returns the data unchanged; dataencrypt XORs the lock's challenge with the key, repeated. */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_evnenex_ywx_ackpasslibraryndk_ackpasschecked_phonetocard(JNIEnv *env, jclass cls, jbyteArray data)
{
	jsize n = (*env)->GetArrayLength(env, data);
	jbyteArray out = (*env)->NewByteArray(env, n);
	jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
	(*env)->SetByteArrayRegion(env, out, 0, n, d);
	(*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
	return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_evnenex_ywx_ackpasslibraryndk_ackpasschecked_dataencrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray key)
{
	jsize n = (*env)->GetArrayLength(env, data);
	jsize k = (*env)->GetArrayLength(env, key);
	jbyteArray out = (*env)->NewByteArray(env, n);
	jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
	jbyte *s = (*env)->GetByteArrayElements(env, key, NULL);
	for (jsize i = 0; i < n && k > 0; i++)
		d[i] ^= s[i % k];
	(*env)->SetByteArrayRegion(env, out, 0, n, d);
	(*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, key, s, JNI_ABORT);
	return out;
}
