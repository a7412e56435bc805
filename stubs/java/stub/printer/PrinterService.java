// Stand-in for the receipt printer device (its woyou.aidlservice.jiuiv5 printer service), not the real one: a
// Service whose binder implements IWoyouService and prints to a text file instead of paper. The file is the
// system property printer.output (default target/printer-output.txt); each printed line is appended to it.
// host.PrinterHost registers it for the intent PrinterManager binds to.
package stub.printer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterService extends Service {

    /** Characters that fit on a line at the default font size; a larger font fits fewer. */
    private static final int LINE_CHARS = 32;
    private static final float DEFAULT_FONT_SIZE = 24;

    /** The line being printed: text is held here until a line feed prints it, and clearBuffer drops it. */
    private final StringBuilder line = new StringBuilder();
    private float fontSize = DEFAULT_FONT_SIZE;

    private final IWoyouService.Stub binder = new IWoyouService.Stub() {
        @Override
        public void printerInit(ICallback callback) {
            fontSize = DEFAULT_FONT_SIZE;
        }

        @Override
        public void clearBuffer() {
            line.setLength(0);
        }

        @Override
        public void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, ICallback callback)
                throws RemoteException {
            int chars = Math.round(LINE_CHARS * DEFAULT_FONT_SIZE / fontSize);
            int weights = 0;
            for (int w : colsWidthArr) {
                weights += w;
            }
            int used = 0;
            for (int i = 0; i < colsTextArr.length; i++) {
                int width = i == colsTextArr.length - 1 ? chars - used : chars * colsWidthArr[i] / weights;
                used += width;
                line.append(align(colsTextArr[i] == null ? "" : colsTextArr[i], width, colsAlign[i]));
            }
            feed();
        }

        @Override
        public void setFontSize(float fontsize, ICallback callback) {
            fontSize = fontsize;
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            for (byte b : data) {
                if (b == '\n') {
                    feed();
                } else if (b >= 0x20 && b < 0x7f) {
                    line.append((char) b);
                } else {
                    line.append(String.format("<%02X>", b & 0xff));
                }
            }
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            for (char c : text.toCharArray()) {
                if (c == '\n') {
                    feed();
                } else {
                    line.append(c);
                }
            }
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            for (int i = 0; i < n; i++) {
                feed();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Prints the held line (trailing blanks dropped) and starts a new one. */
    private void feed() throws RemoteException {
        Path out = Paths.get(System.getProperty("printer.output", "target/printer-output.txt"));
        String text = line.toString().replaceAll("\\s+$", "") + "\n";
        line.setLength(0);
        try {
            if (out.getParent() != null) {
                Files.createDirectories(out.getParent());
            }
            Files.write(out, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new RemoteException(e.toString());
        }
    }

    /** Pads text to width on the left (0), centre (1) or right (2); text wider than its column is kept whole. */
    private static String align(String text, int width, int align) {
        int room = width - displayWidth(text);
        if (room <= 0) {
            return text;
        }
        int left = align == 2 ? room : align == 1 ? room / 2 : 0;
        return " ".repeat(left) + text + " ".repeat(room - left);
    }

    /** Hangul, CJK and full-width characters take two places on the paper. */
    private static int displayWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            boolean wide = script == Character.UnicodeScript.HANGUL || script == Character.UnicodeScript.HAN
                    || (text.charAt(i) >= 0xff01 && text.charAt(i) <= 0xff60);
            width += wide ? 2 : 1;
        }
        return width;
    }
}
