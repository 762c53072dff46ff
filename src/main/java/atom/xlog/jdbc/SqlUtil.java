package atom.xlog.jdbc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQL 문장과 그 Parameter 값을 기록해 두는 부가 기능을 제공한다. <br>
 * 이 기능은 SQL 디버그의 용도로 사용된다. 아래와 같이 사용할 수 있다. <br>
 * SqlUtil su = ......
 * su.set(1, "text"), su.set(2, 10) .. 순서
 * su.set(":name1", "text") 이름 지정방식
 * getParamString() 을 호출하면, 설정된 Parameter 값 목록을 문자열로 돌려준다. 문자열 값은 작은따옴표로 감싼다.
 */
public final class SqlUtil {
    private String sql; 
    /**
     * Created lazily, so getParamString shows only the list until a named parameter is set.
     */
    private HashMap paramMap = null; 
    private ArrayList paramArray = new ArrayList();

    public SqlUtil(String sql) { 
        this.sql = sql; 
    }

    /**
     * String values are stored wrapped in single quotes; other values are kept as they are.
     */
    public void set(String name, Object value) {
        if (value instanceof String) 
            value = new StringBuffer("'").append(value).append("'").toString();    //$NON-NLS-1$ //$NON-NLS-2$
        if (this.paramMap == null) {
            this.paramMap = new HashMap(5);
        }
        paramMap.put(name, value);
    }

    public void set(int idx, Object value) {
        // Indexes are 1-based; values below 1 are ignored.
        if (idx < 1) return;
        // The list is padded with nulls; for example, set(3, x) on an empty list gives [null,
        // null, x].
        while (idx > this.paramArray.size()) {
            this.paramArray.add(null);
        }
        if (value instanceof String) 
            value = new StringBuffer("'").append(value).append("'").toString();    //$NON-NLS-1$ //$NON-NLS-2$
        this.paramArray.set(idx - 1, value);
    }

    public String getSqlString() { return this.sql; }

    /**
     * Positional values come first, then named ones; for example "[1, 'a']{:n='b'}".
     */
    public String getParamString() {
        if (this.paramMap != null) {
            return new StringBuffer(paramArray.toString()).append(this.paramMap.toString()).toString();
        } else {
            return paramArray.toString();
        }
    }

    public void clearParam() {
        this.paramArray = new ArrayList();
        this.paramMap = null; 
    }

}
