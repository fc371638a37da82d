/*
 * Stand-in for the native library "systemcall" that Command loads, which can't be had here:
 * its one call, exec, runs the command with the system shell. Built by Maven with gcc into
 * target/native. See README.md, "Stand-ins".
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_com_dorlanex_core_command_Command_exec(JNIEnv *env, jclass cls, jstring cmd)
{
	const char *command = (*env)->GetStringUTFChars(env, cmd, NULL);
	if (command != NULL) {
		system(command);
		(*env)->ReleaseStringUTFChars(env, cmd, command);
	}
}
