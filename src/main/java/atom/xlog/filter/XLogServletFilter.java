/*
 * Servlet filter that wraps each HTTP request in an XLogFilter begin/end pair around the rest of
 * the chain. Each request gets a new XLogFilter whose caller name is the request URI. Non-HTTP
 * requests pass straight through without tracing.
 */
package atom.xlog.filter;

import atom.xlog.XLog;
import atom.xlog.XLogSys;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class XLogServletFilter implements Filter {
    static {
        // Class.forName initializes XLogFilter, and with it XLogAppFilter, whose static block
        // loads ATomInit. Any failure is ignored.
        try { Class.forName("atom.xlog.filter.XLogFilter"); } catch(Exception e) {} //$NON-NLS-1$
    }

    public XLogServletFilter() {
        super();
    }

    public void destroy() { }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws java.io.IOException, ServletException {
        if (request instanceof HttpServletRequest) {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            // The URI is passed as a String, so a nested "GO" line names this URI.
            XLogFilter filter = new XLogFilter(httpRequest.getRequestURI());
            // Stays false if begin throws, so end then does nothing.
            boolean filterFlag=false;

            try {
                filterFlag = filter.begin(httpRequest);

                if (chain != null)
                    chain.doFilter(request, response);
            } catch (ServletException se) {
                // Each exception is logged and rethrown unchanged, so the container still sees the
                // failure. Errors are not caught, but the finally block still calls end.
                XLogSys.sysout(se.getMessage());
                XLog.printException(this, se);
                throw se;
            } catch (IOException ie) {
                XLog.printException(this, ie);
                throw ie;
            } catch (RuntimeException re) {
                XLog.printException(this, re);
                throw re;
            } finally {
                filter.end(filterFlag);
            }
        } else {
            if (chain != null)
                chain.doFilter(request, response);
        }
    }

    /**
     * Keeps nothing from fConfig; filterConfig stays null unless setFilterConfig is called.
     */
    public void init(FilterConfig fConfig) throws ServletException {
    }

    public FilterConfig getFilterConfig() {
        return this.filterConfig;
    }

    protected FilterConfig filterConfig = null;

    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }
}
