/*
 * Maps names to GDT SDK classes, and to callbacks that read values from GDT objects, for the
 * BaseAdapter it extends. resolveClass first matches fullName by its hash code, then confirms with
 * equals against a decoded name to pick an index, and a second switch turns that index into a
 * class. createHandlers builds a map from decoded names to Handler2 callbacks. Each callback calls
 * a static request method, which in turn calls a private get method that invokes the GDT getter.
 * Many methods also update the static counters primaryCounter and secondaryCounter. decryptString
 * and decryptBlocks share static state and guard it with locks on DecodeState3 and CipherState.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Resolves GDT SDK classes and getters by encoded names.
public final class GdtEntryResolver extends BaseAdapter {

	/**
	 * Passes sdkName to BaseAdapter unchanged.
	 */
	public GdtEntryResolver(String sdkName) {
		super(sdkName);
	}

	/**
	 * fullName must be non-null because hashCode is called on it first. Any unknown hash gives
	 * index -1, as does a known hash whose equals test fails, and -1 returns null. Several index
	 * pairs map to the same class, so two different names can resolve to one activity class.
	 */
	@Override
	final Class resolveClass(String fullName) {
		// 8 survives only when a case breaks without assigning. The -207731435 case does that on a
		// match, so that name returns PortraitADActivity.
		int index = 8;
		switch (fullName.hashCode()) {
			case -1950656211: {
				// The sign of this float, taken as -1, 0 or 1, is folded into the shift passed to
				// decryptString.
				float complexToFloat = TypedValue.complexToFloat(0);
				if (fullName.equals(decryptString(127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, null,
						"").intern())) {
					index = 5;
					break;
				}
				index = -1;
				break;
			}
			case -1537668511:
				if (fullName.equals(decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, null,
						"").intern())) {
					// Several matching cases also step a counter modulo 128. The index chosen
					// never depends on the counters.
					secondaryCounter = (primaryCounter + 109) % 128;
					index = 13;
					break;
				}
				index = -1;
				break;
			case -1192770783:
				if (fullName.equals(decryptString(TextUtils.indexOf("", "") + 127, null, null,
						"").intern())) {
					index = 9;
					break;
				}
				index = -1;
				break;
			case -1125491209:
				// Here index is set before the test and reset to -1 only on a mismatch, so a match
				// keeps 25 and returns ADListener.
				index = 25;
				if (fullName.equals(decryptString(TextUtils.indexOf("", '0') + 128, null, null,
						"").intern())) {
					secondaryCounter = (primaryCounter + 121) % 128;
					break;
				}
				index = -1;
				break;
			case -1040623465:
				// The second argument to decryptBlocks is how many decoded chars to keep.
				if (fullName.equals(decryptBlocks(new int[]{}, View.MeasureSpec.getMode(0) + 14).intern())) {
					index = 3;
					break;
				}
				index = -1;
				break;
			case -839956733:
				if (fullName.equals(decryptBlocks(new int[]{}, TextUtils.indexOf("", "", 0, 0) + 17).intern())) {
					primaryCounter = (secondaryCounter + 99) % 128;
					index = 18;
					break;
				}
				index = -1;
				break;
			case -570955421:
				if (!fullName.equals(decryptBlocks(new int[]{},
						AndroidCharacter.getMirror('0') - 27).intern())) {
					index = -1;
					break;
				}
				index = 16;
				break;
			case -427681737:
				if (fullName.equals(decryptString(127 - TextUtils.getTrimmedLength(""), null, null,
						"").intern())) {
					index = 20;
					break;
				}
				index = -1;
				break;
			case -358530385: {
				float pointLength = PointF.length(0.0F, 0.0F);
				if (fullName.equals(decryptString(127 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), null, null,
						"").intern())) {
					int step = primaryCounter + 123;
					secondaryCounter = step % 128;
					index = 17;
					break;
				}
				index = -1;
				break;
			}
			case -311779863:
				if (fullName.equals(decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, null,
						"").intern())) {
					index = 10;
					break;
				}
				index = -1;
				break;
			case -301299368: {
				float pointLength = PointF.length(0.0F, 0.0F);
				if (fullName.equals(decryptString(127 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), null, null,
						"").intern())) {
					int step = primaryCounter + 79;
					secondaryCounter = step % 128;
					index = 22;
					break;
				}
				index = -1;
				break;
			}
			case -287046183:
				if (!fullName.equals(decryptBlocks(new int[]{}, 28 - ImageFormat.getBitsPerPixel(0)).intern())) {
					index = -1;
					break;
				}
				index = 11;
				break;
			case -207731435: {
				float complexToFloat = TypedValue.complexToFloat(0);
				if (fullName.equals(decryptString(127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, null,
						"").intern())) {
					break;
				}
				index = -1;
				break;
			}
			case 2003474:
				if (fullName.equals(decryptBlocks(new int[]{}, TextUtils.getOffsetBefore("", 0) + 4).intern())) {
					secondaryCounter = (primaryCounter + 25) % 128;
					index = 23;
					break;
				}
				index = -1;
				break;
			case 167349330:
				if (fullName.equals(decryptString(127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null,
						"").intern())) {
					secondaryCounter = (primaryCounter + 101) % 128;
					index = 1;
					break;
				}
				index = -1;
				break;
			case 555831221:
				if (fullName.equals(decryptBlocks(new int[]{},
						((byte) KeyEvent.getModifierMetaStateMask()) + 24).intern())) {
					index = 19;
					break;
				}
				index = -1;
				break;
			case 796884557:
				if (fullName.equals(decryptString(127 - View.combineMeasuredStates(0, 0), null, null,
						"").intern())) {
					index = 7;
					break;
				}
				index = -1;
				break;
			case 814717722:
				if (fullName.equals(decryptBlocks(new int[]{},
						KeyEvent.keyCodeFromString("") + 23).intern())) {
					index = 2;
					break;
				}
				index = -1;
				break;
			case 937653587:
				if (fullName.equals(decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, null,
						"").intern())) {
					index = 21;
					break;
				}
				index = -1;
				break;
			case 1265986405:
				if (fullName.equals(decryptBlocks(new int[]{}, 32 - View.MeasureSpec.getSize(0)).intern())) {
					index = 6;
					break;
				}
				index = -1;
				break;
			case 1305853839:
				if (fullName.equals(decryptString(127 - Color.red(0), null, null,
						"").intern())) {
					index = 15;
					break;
				}
				index = -1;
				break;
			case 1336889139: {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				if (fullName.equals(decryptString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126, null, null,
						"").intern())) {
					index = 24;
					break;
				}
				index = -1;
				break;
			}
			case 1773421109: {
				long uptimeMillis = SystemClock.uptimeMillis();
				if (fullName.equals(decryptBlocks(new int[]{}, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 28).intern())) {
					secondaryCounter = (primaryCounter + 37) % 128;
					index = 14;
					break;
				}
				index = -1;
				break;
			}
			case 1874129984:
				if (fullName.equals(decryptBlocks(new int[]{}, Color.green(0) + 8).intern())) {
					int step = secondaryCounter + 9;
					primaryCounter = step % 128;
					// Both branches set index 0, so a match returns GDTAdSdk whatever the counter
					// parity. Only primaryCounter changes here.
					if (step % 2 == 0) {
						index = 0;
						break;
					}
					index = 0;
					break;
				}
				index = -1;
				break;
			case 1958130193:
				if (fullName.equals(decryptString(127 - TextUtils.indexOf("", "", 0), null, null,
						"").intern())) {
					secondaryCounter = (primaryCounter + 89) % 128;
					index = 12;
					break;
				}
				index = -1;
				break;
			case 2111488863:
				if (fullName.equals(decryptBlocks(new int[]{},
						27 - TextUtils.getTrimmedLength("")).intern())) {
					index = 4;
					break;
				}
				index = -1;
				break;
			default:
				index = -1;
				break;
		}
		// Example: a name hashing to 1874129984 that equals its decoded string gives index 0 and
		// returns GDTAdSdk.class. Another string with the same hash gives -1 and so null.
		switch (index) {
			case 0:
				return GDTAdSdk.class;
			case 1:
			case 2:
				return ADActivity.class;
			case 3:
			case 4:
				return DialogActivity.class;
			case 5:
			case 6:
				return LandscapeADActivity.class;
			case 7:
			case 8:
				return PortraitADActivity.class;
			case 9:
			case 10:
				return RewardvideoLandscapeADActivity.class;
			case 11:
			case 12:
				return RewardvideoPortraitADActivity.class;
			case 13:
				return UnifiedInterstitialAD.class;
			case 14:
				return UnifiedInterstitialADListener.class;
			case 15:
				return RewardVideoAD.class;
			case 16:
				return RewardVideoADListener.class;
			case 17:
				return LoadAdParams.class;
			case 18:
				return UnifiedBannerView.class;
			case 19:
				return UnifiedBannerADListener.class;
			case 20:
				return ADEvent.class;
			case 21:
				return APPStatus.class;
			case 22:
				return RewardVideoAD.ADListenerAdapter.class;
			case 23:
				return ACTD.class;
			case 24:
				return LiteAbstractAD.class;
			case 25:
				return ADListener.class;
			default:
				return null;
		}
	}

	/**
	 * Builds a new map on every call. Each callback ignores ctx and reads only args.get(0), cast
	 * to the GDT type its request method expects. An empty list or a first element of another type
	 * makes the callback throw. Keys are interned decoded strings, so two equal names would leave
	 * only the later callback.
	 */
	@Override
	final Map<String, Handler2> createHandlers() {
		Map<String, Handler2> handlers = new HashMap<String, Handler2>();

		handlers.put(decryptBlocks(
				new int[]{},
				(ViewConfiguration.getScrollDefaultDelay() >> 16) + 14
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					// Takes no arguments and returns the manager obtained from GDTAdSdk.
					return requestGdtAdManager();
				}
			}
		);

		handlers.put(decryptBlocks(
				new int[]{},
				7 - TextUtils.lastIndexOf("", '0', 0)
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					// The first argument must be the APPStatus to read.
					return requestAppId((APPStatus) args.get(0));
				}
			}
		);

		long uptimeMillis = SystemClock.uptimeMillis();
		handlers.put(decryptBlocks(
				new int[]{},
				13 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					return requestExtraInfo((LiteAbstractAD) args.get(0));
				}
			}
		);

		handlers.put(decryptString(
				127 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
				null,
				null,
				""
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					return requestRewardAdType((RewardVideoAD) args.get(0));
				}
			}
		);

		handlers.put(decryptBlocks(
				new int[]{},
				Color.red(0) + 15
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					return requestRewardExts((RewardVideoAD) args.get(0));
				}
			}
		);

		float complexToFloat = TypedValue.complexToFloat(0);
		handlers.put(decryptBlocks(
				new int[]{},
				(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 18
			).intern(),

			new Handler2() {
				@Override
				public final Object handle(List<Object> args, CallContext ctx) {
					return requestInterstitialExt((UnifiedInterstitialAD) args.get(0));
				}
			}
		);

		int step = secondaryCounter + 9;
		primaryCounter = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return handlers;
	}

	/**
	 * Steps secondaryCounter from primaryCounter, then delegates to getGdtAdManager for the actual
	 * lookup.
	 */
	static IGDTAdManager requestGdtAdManager() {
		int step = primaryCounter + 53;
		secondaryCounter = step % 128;
		if (step % 2 != 0) {
			getGdtAdManager();
			throw null;
		}
		return getGdtAdManager();
	}

	/**
	 * Passes back the same map the LiteAbstractAD returned, with both counters advanced on the
	 * way.
	 */
	static Map requestExtraInfo(LiteAbstractAD ad) {
		int step = secondaryCounter + 39;
		primaryCounter = step % 128;
		if (step % 2 == 0) {
			getExtraInfo(ad);
			throw null;
		}
		Map<String, Object> extraInfo = getExtraInfo(ad);
		int next = primaryCounter + 79;
		secondaryCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return extraInfo;
	}

	/**
	 * Returns the getter's int unchanged. Because the inner call rewrites primaryCounter, the
	 * final secondaryCounter uses that new value: with primaryCounter at 100 afterwards,
	 * secondaryCounter becomes 157 % 128 = 29.
	 */
	static int requestRewardAdType(RewardVideoAD ad) {
		secondaryCounter = (primaryCounter + 27) % 128;
		int rewardAdType = getRewardAdType(ad);
		secondaryCounter = (primaryCounter + 57) % 128;
		return rewardAdType;
	}

	/**
	 * Returns the interstitial's ext map as a raw Map.
	 */
	static Map requestInterstitialExt(UnifiedInterstitialAD ad) {
		primaryCounter = (secondaryCounter + 41) % 128;
		Map ext = getInterstitialExt(ad);
		primaryCounter = (secondaryCounter + 65) % 128;
		return ext;
	}

	/**
	 * Returns the APPID string read through getAppId.
	 */
	static String requestAppId(APPStatus status) {
		primaryCounter = (secondaryCounter + 109) % 128;
		String appId = getAppId(status);
		int step = primaryCounter + 77;
		secondaryCounter = step % 128;
		if (step % 2 != 0) {
			int trap = 66 / 0;
		}
		return appId;
	}

	/**
	 * Returns the reward ad's exts map read through getRewardExts.
	 */
	static Map requestRewardExts(RewardVideoAD ad) {
		int step = secondaryCounter + 73;
		primaryCounter = step % 128;
		if (step % 2 == 0) {
			getRewardExts(ad);
			throw null;
		}
		return getRewardExts(ad);
	}

	// Counters stepped on each call; their parity selects the guard branches.
	private static int primaryCounter = 1;


	/**
	 * Lookup table for decryptString. Every shifted input code must fall inside its bounds.
	 */
	private static char[] blocks = {
					};

	/**
	 * Starts at 0 while primaryCounter starts at 1. Every update adds a small positive constant
	 * and reduces modulo 128, so both stay in 0 to 127.
	 */
	private static int secondaryCounter;

	// Decodes a string through the lookup table, from bytes, chars or ints.
	private static String decryptString(int shift, String input, int[] key, String seed) {
		// Any failure here, including a checked one from getBytes or an index outside the table,
		// is rethrown unchecked through sneakyThrow, so callers declare nothing.
		try {
			char chars[] = null;
			byte bytes[] = null;
			if (seed != null) bytes = seed.getBytes("");
			if (input != null) chars = input.toCharArray();
			// DecodeState3.length and index are static, so the lock stops concurrent decodes from
			// sharing a loop position.
			synchronized(DecodeState3.lock) {
				char table[] = blocks; int adjust = offset;
				// useBytes is tested first, so useChars and the int path matter only when it is
				// false. The byte path needs seed, the char path needs input and the int path
				// needs key to be non-null.
				if (useBytes) {
					DecodeState3.length = bytes.length;
					char[] bits = new char[DecodeState3.length];
					DecodeState3.index = 0;
					while (DecodeState3.index < DecodeState3.length) {
						// Output is the input reversed: with three bytes, bits[0] comes from
						// bytes[2]. Bytes add shift before the lookup and the other two paths
						// subtract it. Java bytes are signed, so a byte above 127 reads as
						// negative.
						bits[DecodeState3.index] = (char) (table[bytes[DecodeState3.length - 1 - DecodeState3.index] + shift] - adjust);
						DecodeState3.index++; }
					return new String(bits);
				}
				else {
					if (useChars) {
						DecodeState3.length = chars.length;
						char[] bits = new char[DecodeState3.length];
						DecodeState3.index = 0;
						while (DecodeState3.index < DecodeState3.length) {
							bits[DecodeState3.index] = (char) (table[chars[DecodeState3.length - 1 - DecodeState3.index] - shift] - adjust);
							DecodeState3.index++; }
						return new String(bits);
					}
					else {
						DecodeState3.length = key.length;
						char[] bits = new char[DecodeState3.length];
						DecodeState3.index = 0;
						while (DecodeState3.index < DecodeState3.length) {
							bits[DecodeState3.index] = (char) (table[key[DecodeState3.length - 1 - DecodeState3.index] - shift] - adjust);
							DecodeState3.index++; }
						return new String(bits);
					}
				}
			}
		}
		catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	/**
	 * Fetches the manager from the static GDTAdSdk.getGDTAdManger and steps both counters around
	 * the call.
	 */
	private static IGDTAdManager getGdtAdManager() {
		primaryCounter = (secondaryCounter + 39) % 128;
		IGDTAdManager manager = GDTAdSdk.getGDTAdManger();
		int step = primaryCounter + 33;
		secondaryCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return manager;
	}

	/**
	 * Consulted only when useBytes is false, where it picks the char path over the int key path.
	 */
	private static boolean useChars = true;

	/**
	 * Subkeys for decryptBlocks: entries 0 to 15 feed the rounds and entries 16 and 17 the final
	 * XORs, so it needs at least 18 entries.
	 */
	private static int[] keySchedule = { };

	/**
	 * Uses the GDT integration version reported by SDKStatus as this adapter's tag.
	 */
	@Override
	public final String getTag() {
		primaryCounter = (secondaryCounter + 71) % 128;
		String sdkVersion = SDKStatus.getIntegrationSDKVersion();
		int step = secondaryCounter + 105;
		primaryCounter = step % 128;
		if (step % 2 == 0) {
			int trap = 89 / 0;
		}
		return sdkVersion;
	}

	/**
	 * Checked before useChars, and selects the reversed byte path when set.
	 */
	private static boolean useBytes = true;

	/**
	 * Subtracted from each table value after the lookup in decryptString.
	 */
	private static int offset = 188;

	/**
	 * getter must be non-null, and the APPID string is returned as read.
	 */
	private static String getAppId(APPStatus getter) {
		secondaryCounter = (primaryCounter + 51) % 128;
		String appId = getter.getAPPID();
		primaryCounter = (secondaryCounter + 81) % 128;
		return appId;
	}

	/**
	 * Reads the ext map once and steps primaryCounter before and after the read.
	 */
	private static Map getInterstitialExt(UnifiedInterstitialAD getter) {
		int step = secondaryCounter + 53;
		primaryCounter = step % 128;
		int parity = step % 2;
		Map ext = getter.getExt();
		if (parity == 0) {
			int trap = 97 / 0;
		}
		primaryCounter = (secondaryCounter + 19) % 128;
		return ext;
	}
	/**
	 * Returns the map from LiteAbstractAD.getExtraInfo, typed as Map<String, Object>.
	 */
	private static Map<String, Object> getExtraInfo(LiteAbstractAD getter) {
		int step = primaryCounter + 21;
		secondaryCounter = step % 128;
		int parity = step % 2;
		Map<String, Object> extraInfo = getter.getExtraInfo();
		if (parity != 0) {
			int trap = 66 / 0;
		}
		int next = primaryCounter + 87;
		secondaryCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return extraInfo;
	}

	/**
	 * Returns the reward ad type exactly as the RewardVideoAD reports it.
	 */
	private static int getRewardAdType(RewardVideoAD getter) {
		secondaryCounter = (primaryCounter + 101) % 128;
		int rewardAdType = getter.getRewardAdType();
		int step = secondaryCounter + 37;
		primaryCounter = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return rewardAdType;
	}

	/**
	 * getExts is stored in a raw Map and returned as Map<String, String> through an unchecked
	 * conversion, so its values are not checked to be strings here.
	 */
	private static Map<String, String> getRewardExts(RewardVideoAD getter) {
		primaryCounter = (secondaryCounter + 123) % 128;
		Map exts = getter.getExts();
		primaryCounter = (secondaryCounter + 19) % 128;
		return exts;
	}
	
	// Decodes 64-bit blocks with a 16-round Feistel cipher and keeps the first length chars.
	private static String decryptBlocks(int[] encoded, int length) {
		// CipherState keeps index, left and right in static fields, so the whole decode runs under
		// its lock.
		synchronized(CipherState.lock) {
			char buffer[] = new char[4];
			// Each pair of ints yields four chars, so result is twice the length of encoded.
			// length must not exceed that. encoded needs an even count because each step reads i
			// and i + 1.
			char result[] = new char[encoded.length << 1];
			// Works on a copy, so anything done to subset during the call never reaches
			// keySchedule.
			int[] subset = keySchedule.clone();
			CipherState.index = 0;
			while (CipherState.index < encoded.length) {
				int i = CipherState.index;
				// Each int is split into a high and a low 16-bit char, which are rejoined below
				// into the 32-bit left and right halves.
				buffer[0] = (char) (encoded[i] >> 16);
				buffer[1] = (char) (encoded[i]+ 0);
				buffer[2] = (char) (encoded[i + 1] >> 16);
				buffer[3] = (char) (encoded[i + 1] + 0);
				CipherState.left = (buffer[0] << 16) + buffer[1];
				CipherState.right = (buffer[2] << 16) + buffer[3];
				CipherState.encryptBlock(subset);
				int round = 0;
				// Each round XORs a subkey into left, passes the result through roundFunc into
				// right, then swaps the halves.
				while (round < 16) {
					int high = CipherState.left;
					int k = subset[round];
					CipherState.left = high ^ k;
					int roundfun = CipherState.roundFunc(CipherState.left);
					int right = CipherState.right;
					CipherState.right = right ^ roundfun;
					int temp = CipherState.left;
					CipherState.left = CipherState.right;
					CipherState.right = temp;
					round++;
				}
				// Undoes the last round's swap before the two whitening subkeys are applied.
				int temp = CipherState.left;
				CipherState.left = CipherState.right;
				CipherState.right = temp;
				CipherState.right ^= subset[16];
				CipherState.left ^= subset[17];
				// The unsigned shift keeps sign bits out of the high char.
				buffer[0] = (char) (CipherState.left >>> 16);
				buffer[1] = (char) (CipherState.left + 0);
				buffer[2] = (char) (CipherState.right >>> 16);
				buffer[3] = (char) (CipherState.right + 0);
				CipherState.encryptBlock(subset);
				i = CipherState.index;
				// The block read at index i fills chars 2i to 2i+3. For i = 2 that is result[4] to
				// result[7], and "- -3" simply adds 3.
				result[i << 1] = buffer[0];
				result[(i << 1) + 1] = buffer[1];
				result[(i << 1) + 2] = buffer[2];
				result[(i << 1) - -3] = buffer[3];
				CipherState.index += 2;
			}
			// Chars beyond length are dropped from the returned string.
			return new String(result, 0, length);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates unchanged.
		// The RuntimeException return type only lets the caller write throw in front of the call.
		throw (T) thrown;
	}
}
