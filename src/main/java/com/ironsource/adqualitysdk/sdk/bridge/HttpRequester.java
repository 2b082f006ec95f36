/*
 * Sends single HTTP requests and packs each outcome into an AdResponse holding the body, status
 * code, status message and the time span measured with SdkUtils.getElapsedRealtime. doGet only
 * opens the connection and reads from it. doPost first serializes the JSON with an appended hash,
 * gzip-compresses it when it is long, writes it, and then reads through the same readResponseBody
 * path. Every Throwable inside either public method is logged through SdkLogger and becomes a null
 * result, which getBody passes on as a null body. Header names, request methods and log texts come
 * from the two private decoders, whose shared working state is guarded by locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("All")
public final class HttpRequester {

	// Request bodies longer than this are sent gzip-compressed
	private static final int MAX_LEN_FOR_COMPRESS = 256;
	// Rolling counters that steer the branch choices below
	private static int branchCounter;
	private static int branchState = 1;
	/**
	 * Key characters mixed into each of the sixteen rounds of pairDecode; changing any of them
	 * changes every string it decodes.
	 */
	private static char cipherKeyA = '\udd84';
	private static char cipherKeyB = '\u9459';
	private static char cipherKeyC = '\ueff3';
	/**
	 * Mask for xorDecode; only its low 16 bits survive the final cast to char.
	 */
	private static long cipherSeed = 1092099367076893937L;
	private static char cipherKeyD = '\u4972';

	/**
	 * Creates a connection and sets only its request method, leaving timeouts and caching at the
	 * connection defaults; the socket is opened implicitly by the caller's first read.
	 */
	private static HttpURLConnection openGetConnection(String url) throws IOException {
		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
		httpURLConnection.setRequestMethod(pairDecode("", 3 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
		branchCounter = (branchState + 45) % 128;
		return httpURLConnection;
	}

	/**
	 * Returns null instead of throwing on any failure, including a malformed url; a status of 400
	 * or above still yields an AdResponse, with the connection disconnected first.
	 */
	public static AdResponse doGet(String url) {
		AdResponse adResponse;
		try {
			HttpURLConnection httpURLConnection = openGetConnection(url);
			// Timing starts after the connection object exists but before the read, so the
			// measured span covers connecting, waiting and reading the body.
			long elapsedRealtime = SdkUtils.getElapsedRealtime();
			// The body is read before the status code is queried; a failed read leaves body null,
			// but the response object is still built from the code and message.
			String body = readResponseBody(httpURLConnection);
			int responseCode = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(httpURLConnection);
			String responseMessage = httpURLConnection.getResponseMessage();
			if (responseCode >= 400) {
				int i = branchState + 113;
				branchCounter = i % 128;
				if (i % 2 != 0) {
					IronSourceNetworkBridge.httpUrlConnectionDisconnect(httpURLConnection);
					throw null;
				}
				IronSourceNetworkBridge.httpUrlConnectionDisconnect(httpURLConnection);
			}
			adResponse = new AdResponse(body, responseCode, responseMessage, SdkUtils.getElapsedRealtime() - elapsedRealtime);
		} catch (Throwable th) {
			SdkLogger.errorWithException(xorDecode("", 19948 - ExpandableListView.getPackedPositionChild(0L)).intern(), pairDecode("", Gravity.getAbsoluteGravity(0, 0) + 27).intern() + th.getLocalizedMessage(), th);
			return null;
		}
		int i = branchState + 71;
		branchCounter = i % 128;
		if (i % 2 != 0) {
			int unused = 58 / 0;
		}
		return adResponse;
	}

    /**
     * Get the response body as a String
     *
     * @param httpURLConnection The connection to the server
     * @return the body of the response
     */
    private static String readResponseBody(HttpURLConnection httpURLConnection) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String body = null;
        try {
            // Lines are concatenated with one separator character inserted between consecutive
            // lines and none before the first. readLine has already dropped the original
            // terminators, so a one-line body comes back unchanged and an empty stream gives an
            // empty string.
            inputStream = IronSourceNetworkBridge.urlConnectionGetInputStream(httpURLConnection);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            branchState = (branchCounter + 87) % 128;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                branchCounter = (branchState + 109) % 128;
                if (stringBuffer.length() > 0) {
                    int i = branchCounter + 71;
                    branchState = i % 128;
                    if (i % 2 == 0) {
                        stringBuffer.append('W');
                    } else {
                        stringBuffer.append('\r');
                    }
                }
                stringBuffer.append(readLine);
            }
            body = stringBuffer.toString();
        } catch (Throwable th) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // Any read failure is logged and the method returns null rather than a partial body.
            SdkLogger.errorWithException(xorDecode("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 19949).intern(), pairDecode("", (android.os.Process.myTid() >> 22) + 22).intern(), th);
        } finally {
            // Both closes run in finally, so the stream is released after a failure as well as
            // after success.
            closeQuietly(inputStream);
            closeQuietly(bufferedReader);
        }
        return body;
    }

	/**
	 * connect runs before the output stream is fetched, so every request property must already be
	 * set; HttpURLConnection rejects header changes once connected. The stream is closed after the
	 * flush so the whole body is committed before readResponseBody asks for input.
	 */
	private static void writeRequestBody(HttpURLConnection httpURLConnection, byte[] data) throws IOException {
		httpURLConnection.connect();
		DataOutputStream dataOutputStream = new DataOutputStream(IronSourceNetworkBridge.urlConnectionGetOutputStream(httpURLConnection));
		dataOutputStream.write(data);
		dataOutputStream.flush();
		closeQuietly(dataOutputStream);
		branchState = (branchCounter + 9) % 128;
	}

    /**
     * Order matters here. Headers from openPostConnection and buildRequestBytes are set before
     * writeRequestBody connects, and the body is written before any read. Timing starts after
     * serialization and compression, so it excludes that local work. A compression error rethrown
     * by gzipCompress also ends in a null result.
     */
    public static AdResponse doPost(JSONObject json, String url) {
		branchState = (branchCounter + 11) % 128;
		AdResponse adResponse;
		try {
            HttpURLConnection httpURLConnection = openPostConnection(url);
            byte[] requestBytes = buildRequestBytes(httpURLConnection, json);
            long elapsedRealtime = SdkUtils.getElapsedRealtime();
            writeRequestBody(httpURLConnection, requestBytes);
            String body = readResponseBody(httpURLConnection);
            int responseCode = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(httpURLConnection);
            String responseMessage = httpURLConnection.getResponseMessage();
            // For error statuses the connection is dropped at once, but the AdResponse still
            // carries the code and message so callers can inspect them.
            if (responseCode >= 400) {
                branchState = (branchCounter + 123) % 128;
				IronSourceNetworkBridge.httpUrlConnectionDisconnect(httpURLConnection);
				branchState = (branchCounter + 3) % 128;
			}
            adResponse = new AdResponse(body, responseCode, responseMessage, SdkUtils.getElapsedRealtime() - elapsedRealtime);
		} catch (Throwable th) {
			float length = PointF.length(0.0F, 0.0F);
			SdkLogger.errorWithException(xorDecode("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 19949).intern(), xorDecode("", 56856 - ExpandableListView.getPackedPositionChild(0L)).intern() + th.getLocalizedMessage(), th);
			return null;
		}
		branchCounter = (branchState + 37) % 128;
		return adResponse;
	}

	/**
	 * Each output char is input ^ (key * index) ^ cipherSeed, computed in long and truncated to 16
	 * bits. At index 0 the key term is 0, so only the seed mask applies; at index 3 it is 3 * key.
	 * The loop index lives in a shared field, which is why the loop runs under xorLock.
	 */
	private static String xorDecode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		char[] decoded;
		synchronized (CipherKeys.xorLock) {
			CipherKeys.xorKey = key;
			decoded = new char[chars.length];
			for (CipherKeys.xorIndex = 0; CipherKeys.xorIndex < chars.length; CipherKeys.xorIndex++) {
				decoded[CipherKeys.xorIndex] = (char) (chars[CipherKeys.xorIndex] ^ CipherKeys.xorKey * CipherKeys.xorIndex ^ cipherSeed);
			}
		}
		return new String(decoded);
	}

	/**
	 * When it does close, a null argument is skipped and a close failure is swallowed, so cleanup
	 * never replaces the caller's result or exception.
	 */
	private static void closeQuietly(Closeable closeable) {
		int i = branchCounter + 37;
		branchState = i % 128;
		if (i % 2 != 0) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (Throwable th) {
					return;
				}
				branchState = (branchCounter + 115) % 128;
			}
			return;
		}
		try {
			throw null;
		} catch (Throwable th) {
			// swallowed on purpose
		}
	}

	private static byte[] buildRequestBytes(HttpURLConnection httpURLConnection, JSONObject json) throws JSONException, UnsupportedEncodingException {
		String body = buildBody(json);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		// The charset name passed to getBytes is produced by pairDecode.
		byte[] bytes = body.getBytes(pairDecode("", (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 4).intern());
		// The size test uses the string's char count, not the encoded byte count, so a body of 200
		// multibyte characters can exceed 256 bytes and still go uncompressed. The header and the
		// compression are applied together, so the header is sent only when the bytes really are
		// gzip data.
		if (exceedsSizeLimit(body)) {
			int i = branchCounter + 99;
			branchState = i % 128;
			String headerName;
			int headerValueLength;
			if (i % 2 == 0) {
				headerName = xorDecode("", TextUtils.getOffsetBefore("", 0) * 10746).intern();
				headerValueLength = 5 >>> TextUtils.indexOf("", '7');
			} else {
				headerName = xorDecode("", 211 - TextUtils.getOffsetBefore("", 0)).intern();
				headerValueLength = 3 - TextUtils.indexOf("", '0');
			}
			httpURLConnection.setRequestProperty(headerName, pairDecode("", headerValueLength).intern());
			bytes = gzipCompress(bytes);
		}
		int i = branchState + 89;
		branchCounter = i % 128;
		if (i % 2 != 0) {
			int unused = 57 / 0;
		}
		return bytes;
	}

    /**
     * Prepares the connection for a body upload: caches off, input and output enabled
     * (getOutputStream needs setDoOutput(true)), and 60000 ms connect and read timeouts, one
     * minute each. A request header is also set here, before any connect.
     */
    private static HttpURLConnection openPostConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod(xorDecode("", 18947 - TextUtils.indexOf("", "", 0)).intern());
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		httpURLConnection.setRequestProperty(pairDecode("", Gravity.getAbsoluteGravity(0, 0) + 12).intern(), pairDecode("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 31).intern());
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setConnectTimeout(60000);
        httpURLConnection.setReadTimeout(60000);
        branchCounter = (branchState + 1) % 128;
        return httpURLConnection;
    }

	private static boolean exceedsSizeLimit(String body) {
		branchState = (branchCounter + 63) % 128;
		// The limit is strict: a 256-char body is not compressed, and a 257-char body is.
		if (body.length() > MAX_LEN_FOR_COMPRESS) {
			return true;
		}
		int i = branchState + 5;
		branchCounter = i % 128;
		if (i % 2 != 0) {
			throw null;
		}
		return false;
	}

    /**
     * The hash is computed over the full serialized JSON and then spliced in just before the last
     * '}' (char code 125), between two decoded fragments. For {"a":1} the kept prefix is {"a":1,
     * followed by the first fragment, the hash and the second fragment. JSONObject.toString output
     * always contains a '}', so lastIndexOf never returns -1 here.
     */
    private static String buildBody(JSONObject json) {
        String jsonText = json.toString();
        String hash = StringHasher.hash(jsonText);
        String substring = jsonText.substring(0, jsonText.lastIndexOf(125));
        StringBuilder sb = new StringBuilder();
		sb.append(substring);
		sb.append(pairDecode("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7).intern());
		sb.append(hash);
		sb.append(xorDecode("", 21089 - View.MeasureSpec.getMode(0)).intern());
        String result = sb.toString();
		branchCounter = (branchState + 91) % 128;
		return result;
	}

    /**
     * close() is called before toByteArray because GZIPOutputStream writes its trailer only on
     * finish or close; reading the buffer earlier would give truncated gzip data. Checked
     * exceptions are wrapped in RuntimeException, and the outer handler makes a best-effort close
     * before rethrowing.
     */
    private static byte[] gzipCompress(byte[] data) {
		OutputStream outputStream = null;
        try {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                outputStream = new GZIPOutputStream(byteArrayOutputStream);
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
                return byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
					branchState = (branchCounter + 125) % 128;
				} catch (Exception e2) {
					// the original failure is rethrown below
				}
			}
            throw th;
        }
    }

	/**
	 * Consumes the input two chars at a time. Each pair goes through sixteen rounds that subtract
	 * shift-and-add mixes of cipherKeyA to cipherKeyD and a delta that starts at 58224 and drops
	 * by 40503 per round. The shared bufferIndex field is why the work runs under bufferLock.
	 */
	private static String pairDecode(String s, int i) {
        char m, n;
        char[] x = s.toCharArray();
        synchronized (CipherBuffers.bufferLock) {
            char[] decoded = new char[x.length];
            CipherBuffers.bufferIndex = 0;
            char[] block = new char[2];
            while (CipherBuffers.bufferIndex < x.length) {
                block[0] = x[CipherBuffers.bufferIndex];
                block[1] = x[CipherBuffers.bufferIndex + 1];
                int delta = 58224;
                for (int rounds = 0; rounds < 16; rounds++) {
                    m = block[1];
                    n = block[0];
                    block[1] = (char) (m - (n + delta ^ (n << 4) + cipherKeyD ^ (n >>> 5) + cipherKeyB));
                    int mixed = block[1] + delta ^ (block[1] << 4) + cipherKeyC;
                    block[0] = (char) (n - ((block[1] >>> 5) + cipherKeyA ^ mixed));
                    delta -= 40503;
                }
                decoded[CipherBuffers.bufferIndex] = block[0];
                decoded[CipherBuffers.bufferIndex + 1] = block[1];
                CipherBuffers.bufferIndex += 2;
            }
			// i is the result length: only the first i decoded chars are returned, so i must not
			// exceed the input length.
			return new String(decoded, 0, i);
		}
	}

    /**
     * Null-tolerant accessor, so callers can pass the possibly-null result of doGet or doPost
     * straight in.
     */
    public static String getBody(AdResponse adResponse) {
		int i = (branchCounter + 37) % 128;
		branchState = i;
		if (adResponse == null) {
			i += 3;
			branchCounter = i % 128;
			return null;
		}
		return adResponse.getBody();
	}
}
