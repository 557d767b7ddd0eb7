package fr.zenvabex.lpkquedit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Utils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        try {
            int read;
            // read may fill less than the buffer, so only the count it returns is copied; -1 marks
            // the end.
            while ((read = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, read);
        } finally {
            // Closed even when a read fails, so callers that hand over a fresh stream need not
            // close it.
            inputStream.close();
        }
        return outputStream.toByteArray();
    }

    /**
     * @return the body of the answer to a GET on the url
     */
    public static byte[] request(URL url) throws IOException {
        // openStream follows the http.proxyHost and http.proxyPort system properties, which the
        // tests use to answer these requests.
        return readAllBytes(url.openStream());
    }

    public static String[] split(String base, String separator) {
        return LpkMapIO.split(base, separator);
    }
}
