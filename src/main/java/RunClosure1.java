import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class RunClosure1 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1";
    private static final String contentHash = "ac71ca7e931981ed5ec4477d18b3b002";
    private Reference gradlePath;
    private Reference runAppTaskName;
    private Reference javaExePath;
    private Reference sourceSetName;
    private Reference mainClass;
    private Reference _workingDir;
    private Reference javaModuleName;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public RunClosure1(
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
        $getCallSiteArray();
        this.gradlePath = gradlePath;
        this.runAppTaskName = runAppTaskName;
        this.javaExePath = javaExePath;
        this.sourceSetName = sourceSetName;
        this.mainClass = mainClass;
        this._workingDir = _workingDir;
        this.javaModuleName = javaModuleName;
    }

    // Registers the nested closure through afterEvaluate
    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        return callSites[0].callCurrent(
                this,
                new RunClosure2(
                        this,
                        this.getThisObject(),
                        this.gradlePath,
                        this.runAppTaskName,
                        this.javaExePath,
                        this.sourceSetName,
                        this.mainClass,
                        this._workingDir,
                        this.javaModuleName
                )
        );
    }

    @Generated
    public Object getGradlePath() {
        $getCallSiteArray();
        return this.gradlePath.get();
    }

    @Generated
    public Object getRunAppTaskName() {
        $getCallSiteArray();
        return this.runAppTaskName.get();
    }

    @Generated
    public Object getJavaExePath() {
        $getCallSiteArray();
        return this.javaExePath.get();
    }

    @Generated
    public Object getSourceSetName() {
        $getCallSiteArray();
        return this.sourceSetName.get();
    }

    @Generated
    public Object getMainClass() {
        $getCallSiteArray();
        return this.mainClass.get();
    }

    @Generated
    public Object get_workingDir() {
        $getCallSiteArray();
        return this._workingDir.get();
    }

    @Generated
    public Object getJavaModuleName() {
        $getCallSiteArray();
        return this.javaModuleName.get();
    }

    @Generated
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != RunClosure1.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "afterEvaluate";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteArray_1(names);
        return new CallSiteArray(RunClosure1.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference cached = $callSiteArray;
        CallSiteArray array;
        if (cached == null || (array = (CallSiteArray) cached.get()) == null) {
            array = $instrumentedCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        Instrumented.groovyCallSites(array);
        return array;
    }
}
