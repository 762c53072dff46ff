package atom.xlog.env.custom;

/**
 * Custom 모니터 구현체를 추가할 수 있는 Interface 이다.
 */
public interface ICustomMon {
    /**
     * Returns the monitor value as text; the format is set by each implementation.
     */
    public String execute();
}
