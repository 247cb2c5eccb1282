// Stand-in for a renamed OkHttp internal (the connection pool's cleanup Task): a named task for its pool.
package unnamed;

public final class PoolCleanupTask {
    public final SurveyProgressStore pool;
    public final String name;

    public PoolCleanupTask(SurveyProgressStore pool, String name) {
        this.pool = pool;
        this.name = name;
    }
}
