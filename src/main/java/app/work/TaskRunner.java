package app.work;

/**
 * The value runTask returns is typed by the task's T.
 */
public interface TaskRunner {
    interface Task2<T> {
        T execute();
    }

    <T> T runTask(Task2<T> task);
}
