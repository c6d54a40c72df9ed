package b.c.a.a;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk task executor holder, handing on to androidx's shared I/O executor.
 */
public class a_2 {
    public static final Executor d = ArchTaskExecutor.getIOThreadExecutor();
}
