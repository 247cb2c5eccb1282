/*
 * Holds whichever reply a MethodChannel call sends, so tests can read it after the posted reply
 * runs.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

/** Records the one reply a method call gets. */
class RecordingResult implements MethodChannel.Result {
    Object value;
    String errorCode;
    String errorMessage;
    /**
     * All three callbacks set this, so a notImplemented reply shows as replied with value and
     * error fields still null.
     */
    boolean replied;

    @Override
    public void success(Object result) {
        replied = true;
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        replied = true;
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public void notImplemented() {
        replied = true;
    }
}
