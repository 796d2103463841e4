#!/usr/bin/env python3
"""Finds which sources of src/main/java compile now, to shrink tools/not-yet-compiled.txt.

usage: (after `mvn test-compile` or `mvn generate-sources` once, for the AAR classes and R)
  mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
  python3 tools/find_compilable.py
Compiles the whole tree with kotlinc (the embeddable compiler from ~/.m2) and javac in target/probe,
drops every file with an error and tries again, until what is left compiles; prints the files
that compile and writes the others to target/probe/not-compiling.txt.
"""
import glob, os, re, shutil, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src', 'main', 'java')
T = os.path.join(base, 'target')
probe = os.path.join(T, 'probe')
aar = os.path.join(probe, 'aar-classes')
m2 = os.path.expanduser('~/.m2/repository')
kv = re.search(r'<kotlin.version>([^<]+)<', open(os.path.join(base, 'pom.xml')).read()).group(1)
kc = ':'.join(glob.glob(f'{m2}/org/jetbrains/kotlin/{a}/{kv}/{a}-{kv}.jar')[0] for a in
              ['kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-daemon-embeddable', 'kotlin-script-runtime'])
kc += ':' + ':'.join(sorted(glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-reflect/*/*.jar'))[-1:] +
                     sorted(glob.glob(f'{m2}/org/jetbrains/intellij/deps/trove4j/*/*.jar'))[-1:] +
                     sorted(glob.glob(f'{m2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[-1:] +
                     sorted(glob.glob(f'{m2}/org/jetbrains/annotations/*/*.jar'))[-1:])
# the AAR classes are unpacked into target/classes; keep them without the project's own classes
shutil.rmtree(probe, ignore_errors=True)
shutil.copytree(os.path.join(T, 'classes'), aar)
for dp, _, fs in os.walk(src):
    for f in fs:
        stem = os.path.join(aar, os.path.relpath(dp, src), os.path.splitext(f)[0])
        for c in glob.glob(glob.escape(stem) + '.class') + glob.glob(glob.escape(stem) + '$*.class') + glob.glob(glob.escape(stem) + 'Kt.class'):
            os.remove(c)
cp = open(os.path.join(T, 'cp.txt')).read().strip() + ':' + aar
rsrc = [os.path.join(dp, f) for dp, _, fs in os.walk(os.path.join(T, 'generated-sources', 'r')) for f in fs]
# the library stand-ins (stubs/<name>/src, not the backend's) always compile with the app
rsrc += [os.path.join(dp, f) for d in glob.glob(os.path.join(base, 'stubs', '*', 'src')) if not d.startswith(os.path.join(base, 'stubs', 'backend'))
         for dp, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
allf = sorted(os.path.relpath(os.path.join(dp, f), src) for dp, _, fs in os.walk(src) for f in fs)
out = set()
while True:
    kt = [f for f in allf if f.endswith('.kt') and f not in out]
    jv = [f for f in allf if f.endswith('.java') and f not in out]
    new = set()
    shutil.rmtree(probe + '/kt', ignore_errors=True)  # no classes left from an earlier round
    r = subprocess.run(['java', '-Xmx4g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', probe + '/kt',
                        '-cp', cp, '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn']
                       + [os.path.join(src, f) for f in kt + jv] + rsrc, capture_output=True, text=True, cwd=base)
    for m in re.finditer(r'^(?:e: file://)?(\S+?\.kt):\d+:\d+:? (?:error: )?', r.stdout + r.stderr, re.M):
        new.add(os.path.relpath(os.path.join(base, m.group(1)), src))
    if not new:
        r = subprocess.run(['javac', '-J-Xmx4g', '-d', probe + '/j', '-cp', cp + ':' + probe + '/kt', '-proc:none', '-nowarn',
                            '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17']
                           + [os.path.join(src, f) for f in jv] + rsrc, capture_output=True, text=True)
        for m in re.finditer(r'^(\S+?\.java):\d+: error: ', r.stdout + r.stderr, re.M):
            if m.group(1).startswith(src):
                new.add(os.path.relpath(m.group(1), src))
    if r.returncode != 0 and not new:
        sys.exit((r.stdout + r.stderr)[-3000:])
    if not new:
        break
    out |= new
open(os.path.join(probe, 'not-compiling.txt'), 'w').write(''.join(f + '\n' for f in sorted(out)))
print('\n'.join(f for f in allf if f not in out))
print('%d compile, %d do not (target/probe/not-compiling.txt)' % (len(allf) - len(out), len(out)))
