#!/usr/bin/env python3
"""Resolves merge conflicts in pom.xml: hunks inside the left-out block take ours (the block is rewritten by the
whole-tree write afterwards); other hunks keep both sides, ours first, lines the two share only once."""
import re, sys
path = sys.argv[1] if len(sys.argv) > 1 else 'pom.xml'
text = open(path).read()
def fix(m):
    ours, theirs = m.group(1), m.group(2)
    if all('<exclude>' in l for l in (ours + theirs).splitlines() if l.strip()):
        return ours
    seen = set(ours.splitlines())
    return ours + ''.join(l + '\n' for l in theirs.splitlines() if l not in seen or not l.strip())
text = re.sub(r'<<<<<<< [^\n]*\n(.*?)=======\n(.*?)>>>>>>> [^\n]*\n', fix, text, flags=re.S)
open(path, 'w').write(text)
