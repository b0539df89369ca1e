/*
 * Declares a runner that takes a Task and returns its result.
 */
package app.work;

public interface TaskRunner {
    interface Task<T> {
        T execute();
    }

    <T> T runTask(Task<T> task);
}
