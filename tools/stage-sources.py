#!/usr/bin/env python3
"""Copies src/main/java into BUILD_DIR/staged-java (and src/test/java into BUILD_DIR/staged-test), leaving out what build/excluded.txt lists
(the parts that do not compile yet), so that kotlinc and javac see only the parts in the build.
A line of build/excluded.txt is a path under src/main/java: 'dir/**' leaves out a whole folder,
anything else is an fnmatch pattern whose '*' stays inside one folder ('#' starts a comment); a line '!pattern' keeps matching files in.
INCLUDE (comma-separated patterns, from -Dinclude=...) takes matching files back in, for trying a part
before it comes off the list; EXCLUDE (-Dexclude=...) leaves more out, for a build of one part alone.
Unchanged files keep their time stamps; files no longer staged are removed.
Usage: stage-sources.py BUILD_DIR [INCLUDE] [EXCLUDE]"""
import fnmatch, os, re, shutil, sys

build = sys.argv[1]
def arg(i):
    return [p.strip() for p in (sys.argv[i] if len(sys.argv) > i else '').split(',') if p.strip() and p.strip() != 'none']
include, extra = arg(2), arg(3)

def patterns(path):
    with open(path) as f:
        return [l.split('#', 1)[0].strip() for l in f if l.split('#', 1)[0].strip()]

def matches(rel, pats):
    for p in pats:
        if p.endswith('/**'):
            if rel.startswith(p[:-2]):
                return True
        elif re.match(fnmatch.translate(p).replace('.*', '[^/]*'), rel):  # '*' stays inside one folder
            return True
    return False

lines = patterns('build/excluded.txt')
excluded = [p for p in lines if not p.startswith('!')] + extra
include += [p[1:] for p in lines if p.startswith('!')]


def stage(SRC, out):
    keep = set()
    for root, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), SRC).replace(os.sep, '/')
            if matches(rel, extra) or (matches(rel, excluded) and not matches(rel, include)):
                continue
            keep.add(rel)
            src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
            s = os.stat(src)
            if os.path.exists(dst):
                d = os.stat(dst)
                if d.st_size == s.st_size and int(d.st_mtime) == int(s.st_mtime):
                    continue
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    for root, _, files in os.walk(out, topdown=False):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), out).replace(os.sep, '/')
            if rel not in keep:
                os.remove(os.path.join(root, f))
        if root != out and not os.listdir(root):
            os.rmdir(root)
    print(f'staged {len(keep)} files into {out}')


stage('src/main/java', os.path.join(build, 'staged-java'))
if os.path.isdir('src/test/java'):
    stage('src/test/java', os.path.join(build, 'staged-test'))
