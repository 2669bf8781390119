/*
 * A Groovy closure that, when called with a project, creates a JavaExec task in it, but only if
 * the project's path equals gradlePath. The task's classpath is the named source set's runtime
 * classpath, and its main class is set. Executable, working directory and main module are set only
 * when their values are Groovy-true. Each setting is held in a Reference and read with get()
 * inside doCall. Dynamic calls go through a call-site array cached behind a soft reference, which
 * is rebuilt and instrumented if cleared.
 */
import groovy.lang.Closure;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.tasks.JavaExec;
import org.gradle.internal.classpath.Instrumented;

public final class RunClosure2 extends Closure implements GeneratedClosure {
    private Reference gradlePath;
    private Reference runAppTaskName;
    private Reference javaExePath;
    private Reference sourceSetName;
    private Reference mainClass;
    private Reference _workingDir;
    private Reference javaModuleName;
    /**
     * Shared by every instance; being soft, the cache may be cleared under memory pressure and is
     * then rebuilt on the next call.
     */
    private static SoftReference $callSiteArray;

    public RunClosure2(
            Object _outerInstance,
            Object _thisObject,
            Reference gradlePath,
            Reference runAppTaskName,
            Reference javaExePath,
            Reference sourceSetName,
            Reference mainClass,
            Reference _workingDir,
            Reference javaModuleName
    ) {
        super(_outerInstance, _thisObject);
        // Builds the call-site cache at construction; the result is discarded here.
        $getCallSiteArray();
        this.gradlePath = gradlePath;
        this.runAppTaskName = runAppTaskName;
        this.javaExePath = javaExePath;
        this.sourceSetName = sourceSetName;
        this.mainClass = mainClass;
        this._workingDir = _workingDir;
        this.javaModuleName = javaModuleName;
    }

    // Adds the run task to the project at gradlePath
    public Object doCall(Object project) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // For example, a gradlePath of ":" matches only the root project; any other project
        // returns null untouched.
        if (!ScriptBytecodeAdapter.compareEqual(callSites[0].callGetProperty(project), this.gradlePath.get())) {
            return null;
        }
        // tasks.create throws if a task with this name already exists in the project.
        Object task = callSites[1].call(callSites[2].callGetProperty(project), this.runAppTaskName.get(), JavaExec.class);
        Object sourceSet = callSites[3].call(callSites[4].callGetProperty(project), this.sourceSetName.get());
        ScriptBytecodeAdapter.setProperty(callSites[5].callGetProperty(sourceSet), null, task, "classpath");
        callSites[6].call(callSites[7].callGetProperty(task), this.mainClass.get());
        // Groovy truth: null or an empty string skips the setter, so the task keeps its default
        // executable.
        if (DefaultTypeTransformation.booleanUnbox(this.javaExePath.get())) {
            ScriptBytecodeAdapter.setProperty(this.javaExePath.get(), null, task, "executable");
        }
        if (DefaultTypeTransformation.booleanUnbox(this._workingDir.get())) {
            ScriptBytecodeAdapter.setProperty(this._workingDir.get(), null, task, "workingDir");
        }
        if (DefaultTypeTransformation.booleanUnbox(this.javaModuleName.get())) {
            callSites[8].call(callSites[9].callGetProperty(task), this.javaModuleName.get());
        }
        return task;
    }

    /**
     * Each index names the dynamic call made through callSites[i] in doCall, so the two must stay
     * aligned when calls are added or removed.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "path";
        names[1] = "create";
        names[2] = "tasks";
        names[3] = "getAt";
        names[4] = "sourceSets";
        names[5] = "runtimeClasspath";
        names[6] = "set";
        names[7] = "mainClass";
        names[8] = "set";
        names[9] = "mainModule";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[10];
        $createCallSiteArray_1(names);
        return new CallSiteArray(RunClosure2.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        // Rebuilds when the array was never built or the soft reference has been cleared.
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $instrumentedCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // Hands the array to Gradle's Instrumented.groovyCallSites before it is cached and used.
        Instrumented.groovyCallSites(array);
        return array;
    }
}
