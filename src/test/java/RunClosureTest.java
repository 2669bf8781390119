/*
 * Tests the run-task wiring two ways. One test applies the closure to a root and child project and
 * checks that only the child gets the task, with every setting applied. The other goes through
 * BuildScript.runTask: it compiles a class, runs it to check the working directory, then checks
 * that a missing java executable makes exec fail.
 */
import static org.junit.Assert.*;

import groovy.lang.Reference;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.JavaExec;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;

public class RunClosureTest {
    @Test
    public void addsRunTaskToProjectAtGradlePathOnly() {
        Project root = ProjectBuilder.builder().build();
        Project app = ProjectBuilder.builder().withParent(root).build();
        app.getPluginManager().apply("java");
        // The child's path is used as gradlePath, together with the test source set, so the
        // classpath check below expects the test class output directory.
        root.allprojects(new RunClosure1(root, root, new Reference(app.getPath()), new Reference("run"), new Reference("/jdk/java"),
                new Reference("test"), new Reference("a.Main"), new Reference("/tmp"), new Reference("a")));
        // Fires afterEvaluate for each project, as BuildScript does for its single project.
        for (Project p : root.getAllprojects()) {
            ((ProjectInternal) p).getProjectEvaluationBroadcaster().afterEvaluate(p, ((ProjectInternal) p).getState());
        }
        JavaExec task = (JavaExec) app.getTasks().getByName("run");
        assertEquals("a.Main", task.getMainClass().get());
        assertEquals("a", task.getMainModule().get());
        assertEquals("/jdk/java", task.getExecutable());
        assertEquals(new File("/tmp"), task.getWorkingDir());
        assertTrue(task.getClasspath().contains(new File(app.getBuildDir(), "classes/java/test")));
        // The root's path differs from gradlePath, so it gets no run task.
        assertNull(root.getTasks().findByName("run"));
    }

    @Test
    public void buildScriptRunsAppInWorkingDirAndFailsOnMissingJava() throws Exception {
        File dir = Files.createTempDirectory("app").toFile(), src = new File(dir, "A.java"), build = new File(dir, "build");
        Files.writeString(src.toPath(), "class A { public static void main(String[] a) { System.out.print(System.getProperty(\"user.dir\")); } }");
        // Writes A's class into build/classes/java/main, the main source set's output, so the
        // runApp classpath contains it.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", build + "/classes/java/main", src.getPath());
        JavaExec task = BuildScript.runTask(dir.getPath(), "A", build.getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        task.setStandardOutput(out);
        task.exec();
        // A prints user.dir, so the output equals the working directory passed as the third
        // argument.
        assertEquals(build.getPath(), out.toString());
        // A null working dir stays unset, while the nonexistent executable makes exec throw with a
        // cause saying it does not exist.
        RuntimeException e = assertThrows(RuntimeException.class, BuildScript.runTask(dir.getPath(), "A", null, "/none/java")::exec);
        assertTrue(e.getCause().getMessage().contains("does not exist"));
    }
}
