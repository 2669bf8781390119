import static org.junit.Assert.*;

import groovy.lang.Reference;
import java.io.File;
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
        root.allprojects(new RunClosure1(root, root, new Reference(app.getPath()), new Reference("run"), new Reference("/jdk/java"),
                new Reference("test"), new Reference("a.Main"), new Reference("/tmp"), new Reference("a")));
        for (Project p : root.getAllprojects()) {
            ((ProjectInternal) p).getProjectEvaluationBroadcaster().afterEvaluate(p, ((ProjectInternal) p).getState());
        }
        JavaExec task = (JavaExec) app.getTasks().getByName("run");
        assertEquals("a.Main", task.getMainClass().get());
        assertEquals("a", task.getMainModule().get());
        assertEquals("/jdk/java", task.getExecutable());
        assertEquals(new File("/tmp"), task.getWorkingDir());
        assertTrue(task.getClasspath().contains(new File(app.getBuildDir(), "classes/java/test")));
        assertNull(root.getTasks().findByName("run"));
    }
}
