// Stand-in for a renamed AndroidX helper (CallbackToFutureAdapter.getFuture).
package unnamed;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static CompletionFuture create(EncoderConfigureTask resolver) {
        FutureCompleter completer = new FutureCompleter();
        completer.cancellation = new SettableResult();
        CompletionFuture future = new CompletionFuture(completer);
        completer.future = future;
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            future.failWith(e);
        }
        return future;
    }
}
