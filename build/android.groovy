// Runs inside Maven (gmavenplus-plugin, goal execute, phase generate-sources).
// The goal requires test-scope dependency resolution, so project.artifacts is already resolved here.
//  0. src/main/java minus the folders named in the pom's build.excludes is copied to target/sources
//     (the pom's sourceDirectory; kotlinc reads it too); stubs/ is added as a source root
//  1. every <type>aar</type> artifact is unzipped to target/aar/<g>-<a>-<v>/
//  2. the artifact's file is swapped for that classes.jar and its handler marked "on classpath",
//     so kotlin-maven-plugin, maven-compiler-plugin and surefire see the AAR classes
//     (jars under the AAR's libs/ are added as extra artifacts the same way)
//  3. aapt (v1, Debian) compiles src/main/res + every AAR's res into target/aapt/resources.ap_
//     and writes R.java for the app package and, with the same ids, for every AAR's package
//  4. target/test-classes/com/android/tools/test_config.properties points Robolectric at the .ap_
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def basedir = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def aaptDir = new File(target, 'aapt')
def genDir = new File(target, 'generated-sources/aapt')
def frameworkRes = project.properties['aapt.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'
def aaptExe = project.properties['aapt.executable'] ?: 'aapt'
def manifest = new File(basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(basedir, 'src/main/res')
def appAssets = new File(basedir, 'src/main/assets')

// ---- sources: src/main/java minus build.excludes -> target/sources ----
def srcRoot = new File(basedir, 'src/main/java')
def srcOut = new File(target, 'sources')
def excludes = (project.properties['build.excludes'] ?: '').split(',')*.trim().findAll { it }
srcOut.deleteDir(); srcOut.mkdirs()
int copied = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excludes.any { rel == it || rel.startsWith(it + '/') }) return
    File to = new File(srcOut, rel)
    to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
    copied++
}
// stubs/ minus the parts built into a jar below -> BUILD/stubs-src (a second source root)
def stubsRoot = new File(basedir, 'stubs')
def stubsOut = new File(target, 'stubs-src')
def stubsJarParts = (project.properties['stubs.jar.parts'] ?: '').split(',')*.trim().findAll { it }
def stubsJarKeep = (project.properties['stubs.jar.keep'] ?: '').split(',')*.trim().findAll { it }
def stubsJarSources = []
stubsOut.deleteDir(); stubsOut.mkdirs()
stubsRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = stubsRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (stubsJarParts.any { rel.startsWith(it + '/') } && !stubsJarKeep.contains(rel)) { stubsJarSources << f.path; return }
    File to = new File(stubsOut, rel)
    to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
}
project.addCompileSourceRoot(stubsOut.path)
log.info("android: ${copied} source files copied to ${srcOut} (${excludes.size()} excludes)")

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}

// package attribute of an AndroidManifest.xml (plain JDK DOM: groovy-xml is not on the plugin classpath)
def manifestPackage = { File f ->
    javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}

// aapt 1 (Debian's aapt 10) is stricter than the aapt2 that built the AARs; patch the unpacked res/:
//  a) <id name="x"/> shorthand             -> <item type="id" name="x"/>
//  b) <attr format=".." name="android:x"/>  -> <attr name="android:x"/> (aapt1: "already been defined")
//  c) forward @id/x references inside layouts (aapt1: "No resource found") -> declare every id in values/
def fixResForAapt1 = { File res ->
    if (!res.isDirectory()) return
    def ids = new TreeSet()
    res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        (t =~ /@\+?id\/([A-Za-z0-9_.]+)/).each { m -> ids << m[1] }
        if (!f.parentFile.name.startsWith('values')) return
        String u = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                    .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        if (u != t) f.write(u, 'UTF-8')
    }
    if (ids) {
        new File(res, 'values').mkdirs()
        new File(res, 'values/zz_aapt1_ids.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ids.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
    }
}

def libs = []          // [dir, package]
def extraArtifacts = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aarFile.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(aarFile, dir)
        fixResForAapt1(new File(dir, 'res'))
        stamp.text = aarFile.path
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {            // resource-only AAR: give the classpath an empty jar
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name.replace('.jar', ''), a.versionRange,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        x.resolved = true
        extraArtifacts << x
    }
    File libManifest = new File(dir, 'AndroidManifest.xml')
    String pkg = libManifest.exists() ? manifestPackage(libManifest) : null
    libs << [dir: dir, pkg: pkg]
}
// ---- the stubs/ parts named in stubs.jar.parts, compiled into a jar on the classpath ----
// (the data binding runtime: BRVAH's BaseDataBindingHolder<BD : ViewDataBinding> is a classpath
// library's reference, and Kotlin 1.9 matches it only with a class on the classpath, not a source class)
if (stubsJarSources) {
    File classesOut = new File(target, 'stubs-jar/classes')
    classesOut.deleteDir(); classesOut.mkdirs()
    String cp = project.artifacts.collect { it.file }.findAll { it != null }*.path.join(File.pathSeparator)
    int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
            (['-nowarn', '-proc:none', '-encoding', 'UTF-8', '-d', classesOut.path, '-cp', cp] + stubsJarSources) as String[])
    if (rc != 0) throw new IllegalStateException('stubs jar: javac failed')
    File stubsJar = new File(target, 'stubs-jar/stubs.jar')
    new java.util.jar.JarOutputStream(new FileOutputStream(stubsJar)).withCloseable { jos ->
        classesOut.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
            jos.putNextEntry(new java.util.jar.JarEntry(classesOut.toPath().relativize(f.toPath()).toString().replace('\\', '/')))
            jos << f.bytes
            jos.closeEntry()
        }
    }
    def x = new DefaultArtifact('local.stubs', 'stubs-jar', '1.0', 'compile', 'jar', null, jarHandler)
    x.file = stubsJar
    x.resolved = true
    extraArtifacts << x
    log.info("android: ${stubsJarSources.size()} stubs/ sources compiled into ${stubsJar}")
}
if (extraArtifacts) {
    def all = new LinkedHashSet(project.artifacts); all.addAll(extraArtifacts); project.setResolvedArtifacts(all)
}
log.info("android: ${libs.size()} AARs put on the classpath as classes.jar (+${extraArtifacts.size()} libs/*.jar)")

// ---- aapt ----
String appPkg = manifestPackage(manifest)
def extraPkgs = (libs.collect { it.pkg } + (project.properties['aapt.extra.packages'] ?: '').split(':')*.trim())
        .findAll { it && it != appPkg }.unique()
def resDirs = [appRes] + libs.collect { new File(it.dir, 'res') }.findAll { it.isDirectory() && it.list().length > 0 }
def assetDirs = ([appAssets] + libs.collect { new File(it.dir, 'assets') }).findAll { it.isDirectory() }

aaptDir.mkdirs(); genDir.deleteDir(); genDir.mkdirs()
File apk = new File(aaptDir, 'resources.ap_')
File mergedAssets = new File(aaptDir, 'assets'); mergedAssets.deleteDir(); mergedAssets.mkdirs()
// lowest priority first so the app's own assets win
assetDirs.reverse().each { File d ->
    d.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        File to = new File(mergedAssets, d.toPath().relativize(f.toPath()).toString())
        to.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    }
}

def cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path,
           '--output-text-symbols', aaptDir.path]
resDirs.each { cmd += ['-S', it.path] }          // first -S wins; later ones are overlays
if (mergedAssets.list().length > 0) cmd += ['-A', mergedAssets.path]
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]
new File(aaptDir, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (out) log.info(out.toString().trim())
if (proc.exitValue() != 0) {
    throw new IllegalStateException("aapt failed (${proc.exitValue()}), command in ${aaptDir}/aapt-command.txt:\n" + err)
}
if (err) log.debug(err.toString())
project.addCompileSourceRoot(genDir.path)
log.info("android: aapt -> ${apk} (${resDirs.size()} res dirs, R for ${appPkg} + ${extraPkgs.size()} extra packages)")

// ---- Robolectric config ----
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def esc = { String s -> s.replace('\\', '\\\\') }
cfg.text = """android_merged_manifest=${esc(manifest.absolutePath)}
android_resource_apk=${esc(apk.absolutePath)}
android_merged_assets=${esc(mergedAssets.absolutePath)}
android_custom_package=${appPkg}
"""
