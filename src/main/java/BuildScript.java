// Stands in for the build tool, with Gradle's ProjectBuilder.
// Usage: BuildScript <project dir> <main class> [working dir] [java executable] [module name]
import groovy.lang.Reference;
import java.io.File;
import java.util.Arrays;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.JavaExec;
import org.gradle.testfixtures.ProjectBuilder;

public class BuildScript {
    static JavaExec runTask(String... args) {
        // Pads the arguments to five entries with nulls, so an omitted working dir, java
        // executable or module name arrives as null rather than causing an index error.
        String[] a = Arrays.copyOf(args, 5);
        // ProjectBuilder creates an in-memory project rooted at the given directory; applying the
        // java plugin gives it source sets such as main.
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().withProjectDir(new File(a[0])).build();
        project.getPluginManager().apply("java");
        // Passes ":" (the root project's path), task name runApp and source set main, plus
        // argument 1 as main class, 2 as working dir, 3 as executable and 4 as module name.
        project.allprojects(new RunClosure1(project, project, new Reference(":"), new Reference("runApp"), new Reference(a[3]),
                new Reference("main"), new Reference(a[1]), new Reference(a[2]), new Reference(a[4])));
        // Fires the afterEvaluate listeners by hand before the task is looked up.
        project.getProjectEvaluationBroadcaster().afterEvaluate(project, project.getState());
        // getByName throws if no task named runApp was registered.
        return (JavaExec) project.getTasks().getByName("runApp");
    }

    public static void main(String[] args) {
        try {
            runTask(args).exec();
            // Exit code 0 on success and 1 on any throwable, including a failed exec.
            System.exit(0);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
