#!/usr/bin/env bash
# git merge driver for build-exclude.txt: lines kept by both sides, plus lines either side added.
#   merge-exclude.sh %O %A %B   (result written to %A)
set -euo pipefail
python3 - "$@" <<'PY'
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
keep = (b & o & t) | (o - b) | (t - b)
out = sorted(l for l in keep if l.strip())
open(sys.argv[2], "w").write("\n".join(out) + "\n")
PY
