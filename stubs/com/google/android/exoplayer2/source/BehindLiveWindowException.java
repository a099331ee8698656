// Plain stand-in for the player engine, which is not served here: only the members this project calls.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
