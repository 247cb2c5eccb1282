/*
 * Routes each InputPacket handed to accept onto the processing node's executor as a ProcessTask,
 * unless the packet's request was already aborted, in which case its image is closed immediately.
 * Mode 0 builds the task with argument 1 and closes aborted packets silently; any other mode
 * builds it with argument 0 and logs a warning when closing.
 */
package unnamed;

public final class ProcessingConsumer implements ItemConsumer {
    public final int mode;
    public final ImageProcessingNode processor;

    public ProcessingConsumer(ImageProcessingNode apiProc, int mode){
        this.mode = mode;
        processor = apiProc;
    }

    @Override
    public final void accept(Object o) {
        try {
            switch (mode) {
                case 0:
                    InputPacket packet = (InputPacket) o;
                    if (packet.request.tracker.aborted) {
                        //不需要了，直接close
                        packet.image.close();
                    } else {
                        ImageProcessingNode proc = this.processor;
                        // Processing runs on the node's executor, not on the caller's thread.
                        proc.executor.execute(new ProcessTask(proc, packet, 1));
                    }
                    return;
                default:
                    InputPacket packet2 = (InputPacket) o;
                    if (packet2.request.tracker.aborted) {
                        CameraLog.warn("ProcessingNode", "The postview image is closed due to request aborted");
                        packet2.image.close();
                    } else {
                        ImageProcessingNode proc2 = this.processor;
                        proc2.executor.execute(new ProcessTask(proc2, packet2, 0));
                    }
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked one, leave accept without
     * being declared; the method never returns, and the throw at the call site only satisfies the
     * compiler's flow rules.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
