/*
 * Uploads objects to the object storage server and queries or deletes them. Every
 * uploadByMultipart variant and uploadByMultipartOnlyUseSocket turns its file into a path Uri and
 * hands off to uploadMultipartBySocket with SSL switched on. That method writes a hand-built HTTP
 * POST over a raw socket in three stages: the request header with the multipart head, then the
 * file from the given offset, then the multipart tail. It accepts only a 201 reply. delete and
 * requestObjectInfo instead POST the oid/reqseq/tomid body through an HttpURLConnection from
 * ShopHttpUrlConnectionFactory, and treat only 200 as success.
 */
package com.linecorp.lineec.android.obs.net;

import android.net.Uri;
import android.os.Build;

import com.linecorp.lineec.android.base.util.NetworkUtils;
import com.linecorp.lineec.android.definition.exception.ExternalStorageException;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import javax.net.SocketFactory;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OBSUploader {
    private static final LecLog.Loggable logger = LecLog.newLogger("OBSAccessor");

    /**
     * MultiPart 업로드
     * 
     * @param url 업로드 URL
     * @param file 업로드할 File
     * @param paramBuilder 파라미터 {@link OBSRequestParamsBuilder}
     * @param progressUpdatable 업로드 진행도 업데이트 Updator
     * @param cancelable 업로드 취소
     * @return 업로드 결과 {@link OBSUploader$OBSResponseInfo}
     */
    public static final OBSUploader$OBSResponseInfo uploadByMultipart(final String url, final File file,
            OBSRequestParamsBuilder paramBuilder, OBSHelper.ProgressUpdatable progressUpdatable,
            OBSHelper.Cancelable cancelable, Map<String, String> customheaders) throws IOException,
            OBSHelper.CancelException, ExternalStorageException {

        // A whole-file upload starts at byte 0; otherwise this behaves like the offset overload,
        // except that it logs nothing on failure.
        long offset = 0;
        try {
            Uri wholeFileUri = (new Uri.Builder()).path(file.getPath()).build();
            return uploadMultipartBySocket(url, offset, wholeFileUri, paramBuilder, progressUpdatable, cancelable,
                    true, customheaders);

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * MultiPart 업로드
     * 
     * @param url 업로드 URL
     * @param offset 업로드 파일의 오프셋 (이어쓰기기능)
     * @param file 업로드할 File
     * @param paramBuilder 파라미터 {@link OBSRequestParamsBuilder}
     * @param progressUpdatable 업로드 진행도 업데이트 Updator
     * @param cancelable 업로드 취소
     * @return 업로드 결과 {@link OBSUploader$OBSResponseInfo}
     */
    public static final OBSUploader$OBSResponseInfo uploadByMultipart(final String url, final long offset,
            final File file, OBSRequestParamsBuilder paramBuilder, OBSHelper.ProgressUpdatable progressUpdatable,
            OBSHelper.Cancelable cancelable, Map<String, String> customheaders) throws IOException,
            OBSHelper.CancelException, ExternalStorageException {

        try {
            Uri wholeFileUri = (new Uri.Builder()).path(file.getPath()).build();
            return uploadMultipartBySocket(url, offset, wholeFileUri, paramBuilder, progressUpdatable, cancelable,
                    true, customheaders);

        } catch (IOException e) {
            logger.d("failed uploadByMultipart.");
            throw e;
        }
    }

    /**
     * MultiPart 업로드
     * 
     * @param url 업로드 URL
     * @param offset 업로드 파일의 오프셋 (이어쓰기기능)
     * @param uri 업로드할 파일 URI
     * @param paramBuilder 파라미터 {@link OBSRequestParamsBuilder}
     * @param progressUpdatable 업로드 진행도 업데이트 Updator
     * @param cancelable 업로드 취소
     * @return 응답 코드 (성공 시 201)
     */
    public static final int uploadByMultipart(final String url, final long offset, final Uri uri,
            OBSRequestParamsBuilder paramBuilder, OBSHelper.ProgressUpdatable progressUpdatable,
            OBSHelper.Cancelable cancelable, Map<String, String> customheaders) throws IOException,
            OBSHelper.CancelException, ExternalStorageException {

        try {
            // Returns only the status code; a call that returns normally always yields 201,
            // because any other code throws.
            return uploadMultipartBySocket(url, offset, uri, paramBuilder, progressUpdatable, cancelable,
                    true, customheaders).responseCode;

        } catch (IOException e) {
            logger.d("failed uploadByMultipart.");
            throw e;
        }
    }

    /**
     * 항상 소켓을 사용하여 멀티파트 업로드
     * 
     * @param url 업로드 URL
     * @param offset 업로드 파일의 오프셋 (이어쓰기기능)
     * @param file 업로드할 File
     * @param paramBuilder 파라미터 {@link OBSRequestParamsBuilder}
     * @param progressUpdatable 업로드 진행도 업데이트 Updator
     * @param cancelable 업로드 취소
     * @return 응답 코드 (성공 시 201)
     */
    public static final int uploadByMultipartOnlyUseSocket(final String url, final long offset, final File file,
            OBSRequestParamsBuilder paramBuilder, OBSHelper.ProgressUpdatable progressUpdatable,
            OBSHelper.Cancelable cancelable, Map<String, String> customheaders) throws IOException,
            OBSHelper.CancelException, ExternalStorageException {

        try {
            Uri wholeFileUri = (new Uri.Builder()).path(file.getPath()).build();
            return uploadMultipartBySocket(url, offset, wholeFileUri, paramBuilder, progressUpdatable, cancelable,
                    true, customheaders).responseCode;

        } catch (IOException e) {
            logger.d("failed uploadByMultipartOnlyUseSocket.");
            throw e;
        }
    }

    /**
     * 소켓을 이용한 멀티파트 전송
     * 
     * @param urlString URL
     * @param offset long 업로드할 파일에 오프셋 (업로드 재시작을 위한...)
     * @param wholeFileURI Uri 파일 URI
     * @param paramBuilder OBSRequestParamsBuilder 파라미터
     * @param progressUpdatable ProgressUpdatable 업로드 진행도
     * @param cancelable Cancelable 업로드 취소
     * @param useSSL boolean SSL 사용여부
     * @return OBSResponseInfo object
     */
    private static final OBSUploader$OBSResponseInfo uploadMultipartBySocket(String urlString, final long offset,
            final Uri wholeFileURI, OBSRequestParamsBuilder paramBuilder,
            OBSHelper.ProgressUpdatable progressUpdatable, OBSHelper.Cancelable cancelable, boolean useSSL,
            Map<String, String> customheaders) throws IOException, OBSHelper.CancelException,
            ExternalStorageException {

        boolean hasCanceler = (cancelable != null) ? true : false;
        // Generated fresh for each request; the same string separates the parts in the head and
        // closes the tail, so both must be built from this value.
        final String BOUNDARY = new String(OBSHttpHelper.generateMultipartBoundary());

        // Fields stay at 0 and null until the response headers are parsed.
        OBSUploader$OBSResponseInfo res = new OBSUploader$OBSResponseInfo();
        File wholeFilePath = new File(wholeFileURI.getPath());
        int port = 80;
        if (useSSL == true) {
            port = 443;
            if (urlString.startsWith("http://")) {
                urlString = urlString.replace("http://", "https://");
            }
        }

        logger.d("=====================================");
        logger.d("==     SOCKET POST UPLOAD      ==");
        logger.d("== " + urlString + " ==");
        logger.d("====== jason =======");
        logger.d("{0}", paramBuilder.toJSONString());
        logger.d("=====================================");

        URL url = new URL(urlString);
        String host = url.getHost();
        // URL.getFile keeps the query string, so the request line carries path plus query, for
        // example "/upload?x=1".
        String path = url.getFile();

        // Create HTTP Header(Request Line and Request Headers)
        String strMPHead = OBSHttpHelper.createMultipartHead(wholeFilePath, offset, paramBuilder, BOUNDARY);
        String strMPTail = OBSHttpHelper.createMultipartTail(BOUNDARY);

        // File Byte와 지정한 Offset을 제외한 Byte
        final byte[] strMPHeadByte = strMPHead.getBytes();
        final byte[] strMPTailByte = strMPTail.getBytes();

        // Content-Length must count exactly the bytes sent: head bytes, plus the file remainder
        // after offset, plus tail bytes. Example: a 300-byte head, a 1000-byte file with offset
        // 200 and a 50-byte tail give 300 + 800 + 50 = 1150.
        long sendBodySize = wholeFilePath.length() - offset;
        long totalSize = strMPHeadByte.length + sendBodySize + strMPTailByte.length;
        final Socket socket;

        if (useSSL == true) {
            try {
                // Any failure while building the SSL socket is rethrown as a plain IOException.
                socket = OBSHttpHelper.createSSLSocket(host, port);
            } catch (Exception e) {
                logger.d("failed getSSLSocketFactory.");
                throw new IOException("failed getSSLSocketFactory.");
            }
        } else {
            socket = SocketFactory.getDefault().createSocket(host, port);
        }
        OutputStream os = null;
        // Stays false until the whole request is flushed; the finally block then closes the socket
        // only on failure or cancellation, leaving it open on success so the response can be read.
        boolean sent = false;
        try {
        // Reads block for at most 120000 ms, or two minutes, before a SocketTimeoutException,
        // which is an IOException.
        socket.setSoTimeout(120000);

        logger.d("host: {0}, path: {1}, port: {2}", host, path, port);
        os = socket.getOutputStream();
        socket.setKeepAlive(true);

        // 사용자가 요청한 업로드를 중지한다.
        if (hasCanceler && cancelable.isCanceled()) {
            throw new OBSHelper.CancelException(cancelable.getCancelMessage());
        }

        // HTTP 헤더라인 생성

        StringBuilder webForm = new StringBuilder();
        // The request line and headers are built as one string and sent in the same write as the
        // multipart head.
        webForm.append("POST " + path + " HTTP/1.1\r\n");
        webForm.append("Content-Length: " + Long.toString(totalSize) + "\r\n");
        webForm.append("accept: */*\r\n");
        webForm.append("content-type: multipart/form-data; boundary=" + BOUNDARY + "\r\n");
        webForm.append("connection: Keep-Alive\r\n");
        webForm.append("cache-control: no-cache\r\n");
        webForm.append("Host: " + host + "\r\n");

        if (hasCanceler && cancelable.isCanceled()) {
            throw new OBSHelper.CancelException(cancelable.getCancelMessage());
        }

        boolean writeShopId = false;
        if (customheaders != null) {
            for (Map.Entry<String, String> entry : customheaders.entrySet()) {
                String header = entry.getKey();
                String value = entry.getValue();

                // Pairs with a null name or value are skipped rather than written as "null".
                if (header != null && value != null) {
                    webForm.append(header).append(": ").append(value).append("\r\n");
                    logger.d("setHeader {0} = {1}", header, value);
                }

                // Only a key equal to X-ShopId sets writeShopId, and the flag affects nothing but
                // the log line below.
                if (!"X-Line-ChannelToken".equals(entry.getKey()) && !"User-Agent".equals(entry.getKey())
                        && "X-ShopId".equals(entry.getKey())) {
                    writeShopId = true;
                    LecLog.d("++++++ writeShopId : Ture");
                }
            }
        }

        if (writeShopId == false) {
            LecLog.d("++++++ writeShopId False");
        }

        // The blank line ends the HTTP headers; the multipart head that follows is the first part
        // of the body counted in Content-Length.
        webForm.append("\r\n");
        webForm.append(strMPHead);

        if (hasCanceler && cancelable.isCanceled()) {
            throw new OBSHelper.CancelException(cancelable.getCancelMessage());
        }

        // Encoded with the platform default charset, the same one used for strMPHeadByte, so the
        // head's share of Content-Length matches the bytes actually sent.
        byte[] onceUploadData = webForm.toString().getBytes();
        // Request Line과 Request Header 전송
        InputStream input = new ByteArrayInputStream(onceUploadData);
        try {
            logger.d("header upload");
            // The header and tail copies pass a null progress updater, so progress reflects only
            // the file bytes.
            OBSHelper.copy(input, os, 0, onceUploadData.length, null, cancelable, true);

        } finally {
            input.close();
        }

        InputStream file = new FileInputStream(wholeFilePath);
        try {
            logger.d("file upload");
            // The file copy receives the resume offset and the full file length, together with the
            // caller's updater and canceler.
            OBSHelper.copy(file, os, offset, wholeFilePath.length(), progressUpdatable, cancelable, true);

        } finally {
            file.close();
        }

        // Multipart tail 부터는 Progress Bar Update를 하지 않는다.
        onceUploadData = strMPTail.getBytes();
        input = new ByteArrayInputStream(onceUploadData);
        try {
            logger.d("tail upload");
            OBSHelper.copy(input, os, 0, onceUploadData.length, null, cancelable, true);

        } finally {

            input.close();
        }

        // 모든 과정이 끝난 다음에 close한다.
        os.flush();
        sent = true;
        } finally {
            if (!sent) {
                socket.close();
            }
        }

        // The response is read on the same socket once the request has been flushed.
        InputStream is = socket.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String response;

        String supplementaryInfo = null;
        String obsHash = null;
        String obsOid = null;

        try {
            // 헤더를 한줄 씩 읽어와서 response code를 추출
            while (true) {
                // Headers are read line by line until the blank line, and end of stream before it
                // throws IOException. The first line is kept as the status line, and lines
                // beginning with x-obs-hash or x-obs-oid are kept whole for parsing below; the
                // prefix match is case-sensitive.
                response = reader.readLine();
                if (response == null) {
                    throw new IOException("connection closed before end of response headers.");
                }

                if (supplementaryInfo == null) {
                    supplementaryInfo = response;
                }

                final String hashPrefix = "x-obs-hash";
                if (response.startsWith(hashPrefix)) {
                    obsHash = response;
                }

                final String obsOidPrefix = "x-obs-oid";
                if (response.startsWith(obsOidPrefix)) {
                    obsOid = response;
                }

                if (StringUtils.isEmpty(response)) {
                    break; // reach the end of headers
                }
            }

            boolean isCreated = false;
            if (supplementaryInfo != null) {

                supplementaryInfo.trim();
                final String headPrefix = "HTTP/1.";

                if (supplementaryInfo.startsWith(headPrefix)) {
                    // A status line such as "HTTP/1.1 201 Created" splits on spaces into three
                    // pieces, and piece 1, "201", is the code. A non-numeric code leaves
                    // responseCode at 0 and still fails the 201 test below.
                    String[] responseMetaData = supplementaryInfo.split(" ");
                    if (responseMetaData.length >= 2) {
                        String responseCode = responseMetaData[1];
                        try {
                            int resCodeInt = Integer.parseInt(responseCode);
                            res.responseCode = resCodeInt;
                        } catch (Exception e) {
                        }

                        if (responseCode.equals("201")) {
                            logger.d("Success Upload");
                            isCreated = true;
                        } else {
                            // Any other code throws IOException, and the finally block still
                            // closes the streams and the socket.
                            throw new IOException("ResponseCode is not CREATED(201). responseCode=" + responseCode);
                        }
                    }
                }
            }

            if (obsHash != null) {
                // A header line such as "x-obs-hash: abc" yields "abc", the text after the first
                // space; a line with no space leaves the field null.
                String[] responseMetaData = obsHash.split(" ");
                if (responseMetaData.length >= 2) {
                    res.obsHash = responseMetaData[1];
                }
            }

            if (obsOid != null) {
                String[] responseMetaData = obsOid.split(" ");
                if (responseMetaData.length >= 2) {
                    res.obsOid = responseMetaData[1];
                }
            }
            // Reached when the first line is not an HTTP/1.x status line or has no code, so such
            // replies also count as failures.
            if (!isCreated) {
                throw new IOException("ResponseCode is not CREATED(201). response ERROR");
            }
        } finally {
            // Closing the input stream, output stream and socket here releases the connection on
            // success as well as on failure.
            is.close();
            os.close();
            socket.close();
        }

        return res;
    }

    /**
     * 객체 삭제
     * 
     * @param url String
     * @param paramBuilder OBSRequestParamsBuilder
     * @return boolean
     */
    public static final boolean delete(String url, OBSRequestParamsBuilder paramBuilder, Map<String, String> customheaders)
            throws IOException {

        HttpURLConnection urlConnection = null;
        try {
            // Sends the same oid, reqseq and tomid body as requestObjectInfo and returns true only
            // when the server answers 200. Write failures, other codes and IOExceptions all yield
            // false rather than throwing, and an opened connection is always disconnected.
            urlConnection = ShopHttpUrlConnectionFactory.openPostConnection(url, customheaders);
            urlConnection.setUseCaches(false);

            OutputStream os = null;
            String param = paramBuilder.toGetParameterForObjectInfo();
            urlConnection.connect();

            os = new BufferedOutputStream(urlConnection.getOutputStream());
            try {
                logger.d("OBSAccessor", "url : " + url);
                logger.d("OBSAccessor", "paramter : " + param);
                // Body is encoded as ASCII. A failed write is logged and reported as false.
                os.write(EncodingUtils.getAsciiBytes(param));
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                os.close();
            }

            int responseCode = urlConnection.getResponseCode();
            
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            } 

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return true;
    }

    /**
     * OBS 서버에서 오브젝트의 정보를 얻어온다. (status, offset, oid)
     * 
     * @param url String
     * @param paramBuilder OBSRequestParamsBuilder
     * @return ObjectInfo object
     */
    public static final OBSUploader$ObjectInfo requestObjectInfo(String url, OBSRequestParamsBuilder paramBuilder,
            Map<String, String> customHeaders) throws IOException {

        HttpURLConnection urlConnection = null;
        try {
            // Unlike delete, this rethrows IOExceptions, while a non-200 reply or a body that is
            // not valid JSON returns null.
            urlConnection = ShopHttpUrlConnectionFactory.openPostConnection(url, customHeaders);
            urlConnection.setUseCaches(false);

            // Connection을 종료하도록 명시한다.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                // Asks the server to close the connection after the reply, on API levels above
                // Froyo only.
                urlConnection.setRequestProperty("Connection", "close");
            }

            String param = paramBuilder.toGetParameterForObjectInfo();
            urlConnection.connect();

            OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
            try {
                logger.d("url : {0}, parameter: {1}", url, param);
                os.write(EncodingUtils.getAsciiBytes(param));
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A write failure of any kind becomes an IOException, which the outer catch logs
                // and rethrows.
                throw new IOException("failed to write object info request.");
            } finally {
                os.close();
            }

            int responseCode = urlConnection.getResponseCode();

            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            } else {
                InputStream responseInputStream = urlConnection.getInputStream();
                try {

                    String response = NetworkUtils.convertStreamToString(responseInputStream);
                    logger.d("response : {0}", response);
                    try {

                        // A JSON parse error falls through to the final return null after the
                        // stream is closed and the connection disconnected.
                        JSONObject jsonRoot = new JSONObject(response);

                        // Missing JSON keys come back as an empty status and oid with offset 0, so
                        // a 200 reply of {} still yields a non-null ObjectInfo.
                        OBSUploader$ObjectInfo info = new OBSUploader$ObjectInfo(jsonRoot);
                        logger.d("ObjectInfo status=>{0}, offset=>", info.getStatus(), info.getOffset());
                        return info;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } finally {
                    responseInputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
