package atom.xlog.filter;

import atom.util.Util;
import atom.xlog.AppResponseTrace;
import atom.xlog.ResourceUsageTrace;
import atom.xlog.TransactionContextControl;
import atom.xlog.XLog;
import atom.xlog.env.XLogConfigMon;
import atom.xlog.env.XLogConfigMon.DEF_LOG_MODE;
import atom.xlog.env.XLogConfigMonX;
import atom.xlog.env.XLogConfigMonX.RemoteIdentity;

import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * HTTP Application watcher by XLog
 * <pre>
 * XLogFilter xlog_filter = new XLogFilter(this);
 * boolean flag = false;
 * try {
 *     flag = xlog_filter.begin(httpRequest);
 *     .....
 * } catch (..) {
 * } finally {
 *     xlog_filter.end(flag);
 * }
 * </pre>
 * 특정 애플리케이션의 실행 시간을 측정하고, 자원 사용 Open 상태를 모니터링한다.
 * 
 */
public class XLogFilter extends XLogAppFilter {
    private boolean app_is_uri = true;
    private String param_for_application = "";
    private String applicationName;
    private String callerObject = null;
    /**
     * 단건 단위로 thread_local 변수를 활용하지 않는다. 요청 HttpServletRequest 정보를 담아두기 위한 변수이다.
     */
    private HttpServletRequest request = null;

    /**
     * Config values are copied here, so later config changes do not affect this instance; with trace
     * NONE nothing is set.
     */
    public XLogFilter(Object callerObj) {
        if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.NONE) { return; }

        try {
            this.param_for_application = XLogConfigMon.param_for_application;
            this.app_is_uri = XLogConfigMon.app_is_uri;

            // The caller becomes "NONE" for null, the text itself for a String, or else the class
            // name.
            if (callerObj == null)
                this.callerObject = "NONE";         //$NON-NLS-1$
            else if (callerObj instanceof String)
                this.callerObject = callerObj.toString();
            else
                this.callerObject = callerObj.getClass().getName();
        } catch (Exception ignore) { }
    }

    /**
     * The URI is used unless app_is_uri is off; then the configured parameter is used, falling
     * back to the URI when Util.isNone reports it as none.
     */
    protected String getAppName(HttpServletRequest request) {
        if (app_is_uri) return request.getRequestURI();

        String app=request.getParameter(this.param_for_application);
        if (Util.isNone(app)) app=request.getRequestURI();
        return app;
    }

    public boolean begin(HttpServletRequest request) {
        if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.NONE) return false;

        // Kept so logSessionSZ can reach the session when end runs.
        this.request = request;

        if (! TransactionContextControl.isRegisted()) {
            TransactionContextControl.regist(""); // run in Servlet
            // clear resourceusage
            // --------------------------
            ResourceUsageTrace.clear();

            // get application info
            // --------------------------
            this.applicationName = getAppName(request);
            // target 정보를 기록하기 ...
            if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.TARGET_SECTOR) {
            	TransactionContextControl.setLogable(
            			applicationName.indexOf(XLogConfigMon.xlog_log_trace_target)>=0 );
            }
            AppResponseTrace.regist(Thread.currentThread().getName(), applicationName, TransactionContextControl.getTxID());

            // begin 
            // --------------------------
            XLog.print(new StringBuffer("<START> ").append(applicationName).append(" [").append(remoteIP(request)).append("]").toString());
            this.logWorkingThread();
            return true;
        } else {
            // Nested call: only a GO line naming the caller is logged, and false is returned so
            // this instance's end leaves the context alone.
            XLog.print(new StringBuffer("GO ").append(this.callerObject).toString());
        }
        return false;
    }
    
    /**
     * remote_identity REQUEST reads a parameter, HEADER a header and SESSION a session attribute;
     * any other value uses the remote address. A missing value prints as "null".
     */
    protected String remoteIP(HttpServletRequest request) {
        try {
            switch (XLogConfigMonX.remote_identity) {
            case RemoteIdentity.REQUEST: // request parameter
                return request.getParameter(XLogConfigMonX.remote_identity_param);
            case RemoteIdentity.HEADER: // request header
                return request.getHeader(XLogConfigMonX.remote_identity_param);
            case RemoteIdentity.SESSION: // session attribute
                // getSession(false) avoids creating a session just for logging; "N" marks that
                // there is none.
                HttpSession session = request.getSession(false);
                if (session==null) return "N";    //$NON-NLS-1$
                return new StringBuffer().append(session.getAttribute(XLogConfigMonX.remote_identity_param)).toString();
            }
            return request.getRemoteAddr();
        } catch(Exception e) {
            // Any failure while reading the identity yields "E" instead of breaking the START
            // line.
            return "E";    //$NON-NLS-1$
        }
    }
    
    /**
     * Reports the byte count of all session attribute values serialized into one stream; attribute
     * names are not written.
     */
    protected String logSessionSZ() {
        if (!XLogConfigMon.log_session_size || request==null) return "";    //$NON-NLS-1$
        try {
            HttpSession session = request.getSession(false);
            if (session == null) return " SS=NULL";    //$NON-NLS-1$
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(b);
            Enumeration e = session.getAttributeNames();
            while (e.hasMoreElements()) {
                String k = (String)e.nextElement();
                Object v = session.getAttribute(k);
                out.writeObject(v);
            }
            long sz = b.size();
            out.close();
            return new StringBuffer(" SS=").append(sz).toString();    //$NON-NLS-1$
        } catch(NotSerializableException nse) {
            // A single non-serializable attribute makes the whole result NotSerializable.
            return " SS=NotSerializable";    //$NON-NLS-1$
        } catch(Exception e) {
            return " SS=ERR";    //$NON-NLS-1$
        }
    }
}
