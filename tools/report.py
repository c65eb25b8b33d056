"""Groups javac's errors by part: report.py JAVAC_OUTPUT OUT_DIR [PART]"""
import collections, os, re, sys
sys.path.insert(0, os.path.dirname(__file__))
from parts import part_of

text, out, want = sys.argv[1], sys.argv[2], sys.argv[3] if len(sys.argv) > 3 else ""
blocks, cur = [], None
for line in open(text, errors="replace"):
    if re.match(r"^\S.*\.(java|kt):\d+:(\d+:)? error: ", line):
        cur = [line]
        blocks.append(cur)
    elif cur is not None and not re.match(r"^\d+ errors?$", line):
        cur.append(line)
by = collections.defaultdict(list)
for b in blocks:
    by[part_of(b[0].split(":")[0])].append("".join(b))
os.makedirs(out, exist_ok=True)
for f in os.listdir(out):
    os.remove(os.path.join(out, f))
for part, errs in sorted(by.items()):
    with open(os.path.join(out, part + ".txt"), "w") as f:
        f.writelines(errs)
    print(f"{part:18} {len(errs):6} errors  {out}/{part}.txt")
if not blocks:
    print("no errors")
if want:
    sys.stdout.writelines(by.get(want, []))
