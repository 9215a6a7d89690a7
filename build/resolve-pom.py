#!/usr/bin/env python3
"""build/resolve-pom.py FILE...: resolves merge conflicts by keeping both sides, ours first; in pom.xml a
hunk inside the left-out block takes ours (the whole-tree write rewrites that block afterwards). Check the
result: two sides that each changed the same element need a hand."""
import re, sys
for path in sys.argv[1:] or ['pom.xml']:
    text = open(path).read()
    def fix(m):
        ours, theirs = m.group(1), m.group(2)
        if all('<exclude>' in l for l in (ours + theirs).splitlines() if l.strip()):
            return ours
        return ours + theirs
    text = re.sub(r'<<<<<<< [^\n]*\n(.*?)=======\n(.*?)>>>>>>> [^\n]*\n', fix, text, flags=re.S)
    open(path, 'w').write(text)
