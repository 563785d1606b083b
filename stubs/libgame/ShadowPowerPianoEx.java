/*
 * Stand-in for the native game (libgame.so): a Robolectric shadow of PowerPianoEx that takes its
 * four native methods, records each call with its arguments and prints a line for it.
 */
package libgame;

import com.mellelix.powerpianoex.PowerPianoEx;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(PowerPianoEx.class)
public class ShadowPowerPianoEx extends ShadowActivity {

	/** Each native call as "name(arg, ...)", in the order the game received them. */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
		System.out.println("native game: " + call);
	}

	@Implementation
	protected static void nativeEnableProduct(String productId, boolean needEncode) {
		record("nativeEnableProduct(" + productId + ", " + needEncode + ")");
	}

	@Implementation
	protected static void nativeOpenMidi(String midiPath) {
		record("nativeOpenMidi(" + midiPath + ")");
	}

	@Implementation
	protected static void nativeSetUserName(String userName) {
		record("nativeSetUserName(" + userName + ")");
	}

	@Implementation
	protected static void nativeUpdateUI() {
		record("nativeUpdateUI()");
	}

	/** Clears the record; statics live on from test to test, so each test that reads it starts here. */
	public static void reset() {
		synchronized (calls) {
			calls.clear();
		}
	}
}
