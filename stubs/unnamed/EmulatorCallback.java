// Stand-in for the emulator probe library's result callback (not served here).
package unnamed;

public interface EmulatorCallback {
    void onCheckResult(boolean isEmulator, String apps, boolean isQemuOrGoldfish, String smallFeatures);
}
