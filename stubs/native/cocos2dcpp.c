/* Stand-in for libcocos2dcpp, the game's C++ side (cocos2d-x engine and game), which is not in this project.
   Every native method the Java side declares is here; each prints its name and arguments to standard error
   (Java's System.err, so that the game's own tests can read it). */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void print(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject err = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

/* Prints name(arg, arg, ...) for the given strings. */
static void printStrings(JNIEnv *env, const char *name, int count, jstring *args) {
	char line[4096] = "";
	strncat(line, name, sizeof line - 1);
	strncat(line, "(", sizeof line - strlen(line) - 1);
	for (int i = 0; i < count; i++) {
		const char *chars = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
		if (i > 0) strncat(line, ", ", sizeof line - strlen(line) - 1);
		strncat(line, chars ? chars : "null", sizeof line - strlen(line) - 1);
		if (chars) (*env)->ReleaseStringUTFChars(env, args[i], chars);
	}
	strncat(line, ")", sizeof line - strlen(line) - 1);
	print(env, line);
}

static void printInt(JNIEnv *env, const char *name, jint value) {
	char line[128];
	snprintf(line, sizeof line, "%s(%d)", name, (int) value);
	print(env, line);
}

JNIEXPORT void JNICALL Java_com_calvirix_root_root_nativeSetAdmobShownVarFalse(JNIEnv *env, jclass cls, jint set) {
	printInt(env, "nativeSetAdmobShownVarFalse", set);
}

JNIEXPORT void JNICALL Java_com_calvirix_root_root_nativeVideoAdFailed(JNIEnv *env, jclass cls) {
	printStrings(env, "nativeVideoAdFailed", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_calvirix_root_root_nativeRewardUserForVideoAd(JNIEnv *env, jclass cls) {
	printStrings(env, "nativeRewardUserForVideoAd", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_calvirix_root_root_nativeOurcallFromGCM(JNIEnv *env, jclass cls, jstring type,
		jstring functionName, jstring userDefaultKey, jstring userDefaultValue, jstring param1, jstring param2, jstring param3) {
	jstring args[] = { type, functionName, userDefaultKey, userDefaultValue, param1, param2, param3 };
	printStrings(env, "nativeOurcallFromGCM", 7, args);
}

JNIEXPORT void JNICALL Java_com_calvirix_root_root_nativeRewardUserForDownloadingOurOtherApplication(JNIEnv *env, jclass cls) {
	printStrings(env, "nativeRewardUserForDownloadingOurOtherApplication", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_common_InAppManager_nativeDeliverPurchasedItem(JNIEnv *env, jclass cls, jint itemId) {
	printInt(env, "nativeDeliverPurchasedItem", itemId);
}
