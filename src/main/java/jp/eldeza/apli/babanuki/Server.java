/*
 * Sends a GET for the URL with the query appended after a question mark, and reads the reply as
 * UTF-8 into a StringBuffer.
 */
package jp.eldeza.apli.babanuki;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Server {

    /**
     * サーバーへGETで問い合わせ、返ってきた本文を返す。
     * A failed request gives an empty buffer.
     *
     * @param url   問い合わせ先
     * @param param クエリ文字列
     */
    public static StringBuffer get(String url, String param) {
        StringBuffer body = new StringBuffer();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url + "?" + param).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so a multi-line body comes back joined with no
                // newlines.
                body.append(line);
            }
            reader.close();
            con.disconnect();
        } catch (Exception e) {
            // Discards any lines read before the failure, so no partial body is returned.
            body.setLength(0);
        }
        return body;
    }
}
