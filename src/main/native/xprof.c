/*
 * The native CPU times of atom.xlog.xprof.XProf (library "xprof") and of
 * atom.xlog.jni.win32.XProf / XProfProcess ("xprof" / "xprof_process"), for Linux.
 * The build compiles this one file into both libraries.
 */
#include <jni.h>
#include <time.h>
#include <unistd.h>
#include <sys/resource.h>

/* user + system time, in milliseconds */
static jlong usage_ms(int who) {
	struct rusage ru;
	if (getrusage(who, &ru) != 0) return 0;
	return (jlong) (ru.ru_utime.tv_sec + ru.ru_stime.tv_sec) * 1000
		+ (ru.ru_utime.tv_usec + ru.ru_stime.tv_usec) / 1000;
}

/* the calling thread's CPU time, in nanoseconds */
static jlong thread_ns(void) {
	struct timespec ts;
	if (clock_gettime(CLOCK_THREAD_CPUTIME_ID, &ts) != 0) return 0;
	return (jlong) ts.tv_sec * 1000000000 + ts.tv_nsec;
}

JNIEXPORT jlong JNICALL Java_atom_xlog_xprof_XProf_getCurrentThreadCpuTime(JNIEnv *env, jclass cls) {
	return thread_ns() / 1000000;
}

JNIEXPORT jlong JNICALL Java_atom_xlog_xprof_XProf_getProcessCpuTime(JNIEnv *env, jclass cls) {
	return usage_ms(RUSAGE_SELF);
}

JNIEXPORT jlong JNICALL Java_atom_xlog_xprof_XProf_getChildrenCpuTime(JNIEnv *env, jclass cls) {
	return usage_ms(RUSAGE_CHILDREN);
}

JNIEXPORT jlong JNICALL Java_atom_xlog_jni_win32_XProf_getCurrentThreadCpuTime(JNIEnv *env, jclass cls) {
	return thread_ns();
}

JNIEXPORT jint JNICALL Java_atom_xlog_jni_win32_XProfProcess_getProcessID(JNIEnv *env, jclass cls) {
	return (jint) getpid();
}

JNIEXPORT jlong JNICALL Java_atom_xlog_jni_win32_XProfProcess_getProcessCPUTime(JNIEnv *env, jclass cls) {
	return usage_ms(RUSAGE_SELF);
}
