"""Fixpoint of the staged build's exclusion list (see tools/stage)."""
import os, re, subprocess, sys

B, OUT = sys.argv[1], sys.argv[2]
ROOT = "src/main/java"
cp = B + "/classes:" + open(B + "/cp.txt").read().strip()
extra = [os.path.join(d, f) for top in ("stubs/lib", B + "/generated-sources/r")
         for d, _, fs in os.walk(top) for f in fs if f.endswith(".java")]
allsrc = sorted(os.path.relpath(os.path.join(d, f), ROOT)
                for d, _, fs in os.walk(ROOT) for f in fs if f.endswith((".java", ".kt")))
# the .kt files first, with every Java source beside them: when they compile, Java sees their classes
open(B + "/none.txt", "w").close()
kt = subprocess.run(["mvn", "-q", "-B", "-o", "-DbuildDir=" + B, "-Dexclude.list=" + B + "/none.txt",
                     "process-sources"], capture_output=True, text=True).returncode == 0
if kt:
    cp = B + "/kotlin-classes:" + cp
excluded = set() if kt else {f for f in allsrc if f.endswith(".kt")}


def javac():
    files = [os.path.join(ROOT, f) for f in allsrc if f not in excluded] + extra
    with open(B + "/stage-sources.txt", "w") as fh:
        fh.write("\n".join(files))
    out = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                          "-implicit:none", "-sourcepath", "", "-d", B + "/stage-classes", "-cp", cp,
                          "@" + B + "/stage-sources.txt"], capture_output=True, text=True).stderr
    return {os.path.relpath(m, ROOT) for m in re.findall(r"^(\S+\.java):\d+: error:", out, re.M)}


os.makedirs(B + "/stage-classes", exist_ok=True)
while True:
    bad = {f for f in javac() if f in allsrc}
    if not bad:
        break
    excluded |= bad
    print(f"excluded {len(excluded)} of {len(allsrc)}", flush=True)

# the .kt files: Maven compiles them with the staged Java; drop the ones that fail
kts = [f for f in allsrc if f.endswith(".kt")]
for k in list(kts):
    excluded.discard(k)
while True:
    with open(OUT, "w") as fh:
        fh.write("\n".join(sorted(excluded)) + "\n")
    r = subprocess.run(["mvn", "-B", "-o", "-DbuildDir=" + B, "-Dexclude.list=" + os.path.abspath(OUT),
                        "compile"], capture_output=True, text=True)
    if r.returncode == 0:
        break
    log = r.stdout + r.stderr
    badkt = {k for k in kts if k not in excluded and re.search(re.escape(k) + r":\[?\d+", log)}
    badjava = {os.path.relpath(m, B + "/staged-java") for m in re.findall(r"(/\S+\.java):\[\d+", log)}
    if not badkt and not badjava:
        sys.exit("the staged build fails for another reason:\n" + log[-3000:])
    excluded |= badkt | badjava
# the tests: compiled against the staged classes; those that do not compile stay out too
TEST = "src/test/java"
tests = sorted(os.path.relpath(os.path.join(d, f), TEST)
               for d, _, fs in os.walk(TEST) for f in fs if f.endswith(".java"))
host = [os.path.join(d, f) for d, _, fs in os.walk("stubs/host") for f in fs if f.endswith(".java")]
bad = set()
while tests:
    files = [os.path.join(TEST, f) for f in tests if f not in bad] + host
    with open(B + "/stage-tests.txt", "w") as fh:
        fh.write("\n".join(files))
    out = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                          "-implicit:none", "-sourcepath", "", "-d", B + "/stage-test-classes",
                          "-cp", B + "/classes:" + cp, "@" + B + "/stage-tests.txt"],
                         capture_output=True, text=True).stderr
    now = {os.path.relpath(m, TEST) for m in re.findall(r"^(\S+\.java):\d+: error:", out, re.M)} & set(tests)
    if not now:
        if "error:" in out:
            sys.exit("stubs/host does not compile:\n" + out[-3000:])
        break
    bad |= now
excluded |= bad
with open(OUT, "w") as fh:
    fh.write("\n".join(sorted(excluded)) + "\n")
print(f"staged build compiles: {len(allsrc) - len(excluded)} of {len(allsrc)} files in, list in {OUT}")
