/*
 * Hands out a rotating one-letter string shared through a file in the home directory, with a lock
 * file so that separate processes get successive letters. getString takes the lock by creating
 * .xloglock, reads the letter stored in .xlog (or uses 'A' when that file cannot be read),
 * advances it, writes it back and deletes the lock file. Letters run A to Z, then a to z, then
 * wrap to A.
 */
package atom.xlog.lock;

import atom.base.env.Home;
import atom.xlog.XLogSys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class InitLockControl {

    protected String home;

    public InitLockControl() {
        home = Home.get();
    }

    // lock ..
    protected void doLock() {
        File locFile = new File(home, ".xloglock");
        boolean lock = false;

        // createNewFile returns false while another holder's lock file exists, so each failed try
        // sleeps half a second and retries.
        while (!lock) {
            try {
                lock = locFile.createNewFile();
                if (lock) XLogSys.sysout("lock.. at " + home);
                else {
                    XLogSys.sysout("try to lock.. wait 0.5 sec,, at " + home);
                    java.lang.Thread.sleep(500); // 1/2 sec
                }
            } catch (Exception e) {
                System.out.println(e);
                // the lock file cannot be made (no or no writable home), so waiting will not help
                if (e instanceof java.io.IOException) return;
            }
        }
    }

    // unlock ..
    protected void doUnlock() {
        XLogSys.sysout("unlock.. at " + home);
        File locFile = new File(home, ".xloglock");
        locFile.delete();
    }

    //-------------------------------------------------------------------------

    public String getString() throws Exception {
        char ch = 'A';

        doLock();

        if (!exist())
            write(ch);

        else {
            ch = read();

            // Wrap points: 'Y' becomes 'Z', 'Z' becomes 'a', and 'z' becomes 'A' again.
            if (ch == 'Z') ch = 'a';
            else if (ch == 'z') ch = 'A';
            else ch++;

            write(ch);
        }

        doUnlock();

        return new StringBuffer().append(ch).toString();
    }

    protected boolean exist() {
        File file = new File(home, ".xlog");
        return file.canRead();
    }

    protected void write(char ch) {
        try {
            File file = new File(home, ".xlog");
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            pw.write(ch);
            pw.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    protected char read() {
        char[] ch = new char[1];

        BufferedReader bis = null;
        try {
            File file = new File(home, ".xlog");
            bis = new BufferedReader(new FileReader(file));
            bis.read(ch);
        } catch (Exception e) {
            System.out.println(e);
            // A failed read falls back to 'A', which getString then advances to 'B'.
            return 'A';
        } finally {
            try { if (bis != null) bis.close(); } catch (Exception ignore) { }
        }

        return ch[0];
    }
}
