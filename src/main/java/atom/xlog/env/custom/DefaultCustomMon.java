/*
 * Reports the JVM's free and total heap in kilobytes as hex text. For example, 1024 KB free of
 * 4096 KB gives "F 400 T 1000". If anything throws, the exception's message is returned instead.
 */
package atom.xlog.env.custom;

/**
 * 기본 Custom 모니터 구현이다. 여유/전체 메모리 크기(KB, 16진수)를 반환한다.
 */
public class DefaultCustomMon implements ICustomMon {

    public String execute() {
        try {
            Runtime rt = Runtime.getRuntime();
            final long f = rt.freeMemory() / 1024, t = rt.totalMemory() / 1024;
            return (new StringBuffer("F ").append(Long.toHexString(f)).append(" T ")
                    .append(Long.toHexString(t))).toString();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

}
