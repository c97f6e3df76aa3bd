#!/usr/bin/env python3
"""Resolve Android (Gradle-published) dependencies the way Gradle would (highest
version wins, AAR vs jar taken from each POM's <packaging>) and write them into
pom.xml between the <!-- BEGIN flattened --> / <!-- END flattened --> markers as a
flat, non-transitive list (each with an exclusion of *:*).

Why: Gradle-published POMs carry exact-version ranges such as [2.6.1,2.6.1] that
make Maven fail with "Could not resolve version conflict", and many of them name
an AAR without <type>aar</type>, so Maven asks for a .jar that does not exist.

Usage: python3 tools/flatten-deps.py deps.txt pom.xml
deps.txt: one "group:artifact:version[:scope]" a line; '#' comments;
          "pin group:artifact:version" forces a version;
          "skip group:artifact" drops it (and what only it brings).
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if re.match(r'(alpha|a|beta|b|rc|cr|m|dev|snapshot)\d*$', q) else 1
            out.append((rank, 0, q))
    # a release (no qualifier) sorts after its qualifiers
    out.append((1.5, 0, ''))
    return out

def vmax(a, b):
    if a is None: return b
    if b is None: return a
    return a if vkey(a) >= vkey(b) else b

def unrange(v):
    v = v.strip()
    if v and v[0] in '[(':
        lo, _, hi = v[1:-1].partition(',')
        return (lo or hi).strip()
    return v

def pom_file(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

_missing = set()  # coordinates already found not served: asked once only

def fetch_poms(coords, quiet=False):
    """Download the POMs of coords (set of (g,a,v)) in one Maven run."""
    coords = [c for c in coords if not os.path.exists(pom_file(*c)) and c not in _missing]
    if not coords: return
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    d = tempfile.mkdtemp(prefix='flatten-')
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                f'<dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'),
                        '-Dmaven.test.skip', 'dependency:resolve', '-DexcludeTransitive=true'],
                       capture_output=True, text=True)
    for c in coords:
        if not os.path.exists(pom_file(*c)):
            # retry singly so one bad coordinate does not hide the others
            subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={c[0]}:{c[1]}:{c[2]}:pom',
                            '-Dtransitive=false'], capture_output=True, text=True)
            if not os.path.exists(pom_file(*c)):
                _missing.add(c)
            if not os.path.exists(pom_file(*c)) and not quiet:
                print(f'WARNING: POM not served: {c[0]}:{c[1]}:{c[2]}', file=sys.stderr)

_kmp = {}
def kmp_jvm(g, a, v):
    """A Kotlin-multiplatform root (Gradle metadata, plain POM) has its JVM classes in <a>-jvm."""
    k = (g, a, v)
    if k in _kmp: return _kmp[k]
    _kmp[k] = None
    p = pom_file(g, a, v)
    if g.startswith('androidx.') or a.endswith('-jvm') or not os.path.exists(p): return None
    txt = open(p).read()
    if 'published-with-gradle-metadata' not in txt or '<packaging>aar</packaging>' in txt: return None
    fetch_poms({(g, a + '-jvm', v)}, quiet=True)
    if os.path.exists(pom_file(g, a + '-jvm', v)): _kmp[k] = a + '-jvm'
    return _kmp[k]

_cache = {}
def read_pom(g, a, v):
    """-> (packaging, [(g,a,v,scope,optional,type)]), with parent props/depMgmt applied."""
    k = (g, a, v)
    if k in _cache: return _cache[k]
    p = pom_file(g, a, v)
    if not os.path.exists(p):
        fetch_poms({k})
    if not os.path.exists(p):
        _cache[k] = ('missing', [], {}, {}); return _cache[k]
    root = ET.parse(p).getroot()
    def t(e, name, default=None):
        x = e.find(NS + name)
        return x.text.strip() if x is not None and x.text else default
    props, mgmt = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version')
        _, _, pprops, pmgmt = read_pom(pg, pa, pv)
        props.update(pprops); mgmt.update(pmgmt)
        props['project.parent.version'] = pv
    props['project.version'] = v; props['version'] = v
    props['project.groupId'] = g
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def interp(s):
        for _ in range(5):
            if not s or '${' not in s: break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    if dm is not None:
        for d in dm.findall(NS + 'dependency'):
            dg, da, dv = interp(t(d, 'groupId')), interp(t(d, 'artifactId')), interp(t(d, 'version'))
            if t(d, 'scope') == 'import' and dv:
                _, _, _, bm = read_pom(dg, da, unrange(dv)); mgmt.update(bm)
            elif dv:
                mgmt[(dg, da)] = unrange(dv)
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da = interp(t(d, 'groupId')), interp(t(d, 'artifactId'))
            dv = interp(t(d, 'version')) or mgmt.get((dg, da))
            if not dv or '${' in dv:
                print(f'WARNING: no version for {dg}:{da} in {g}:{a}:{v}', file=sys.stderr); continue
            deps.append((dg, da, unrange(dv), t(d, 'scope', 'compile'),
                         t(d, 'optional', 'false') == 'true', t(d, 'type', 'jar')))
    pkg = t(root, 'packaging', 'jar')
    _cache[k] = (pkg, deps, props, mgmt)
    return _cache[k]

def main(spec, pomxml):
    roots, pins, skips, aliases = [], {}, set(), {}
    for line in open(spec):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('pin '):
            g, a, v = line[4:].strip().split(':'); pins[(g, a)] = v
        elif line.startswith('alias '):
            f, t_ = line[6:].split(); aliases[tuple(f.split(':'))] = tuple(t_.split(':'))
        elif line.startswith('skip '):
            g, a = line[5:].strip().split(':'); skips.add((g, a))
        else:
            p = line.split(':'); roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'compile'))
    best = {}
    scope_of = {}
    changed = True
    while changed:
        changed = False
        # walk from the roots using the best versions known so far
        seen, stack, edges = {}, [], []
        for g, a, v, s in roots:
            fetch_poms({(g, a, v)}); j = kmp_jvm(g, a, v)
            if j: a = j
            best[(g, a)] = pins.get((g, a), vmax(best.get((g, a)), v)); stack.append(((g, a), s))
        fetch_poms({(g, a, best[(g, a)]) for (g, a), _ in stack})
        while stack:
            ga, s = stack.pop()
            order = {'compile': 0, 'runtime': 1, 'test': 2}
            if ga in seen and order[seen[ga]] <= order[s]: continue
            seen[ga] = s
            _, deps, _, _ = read_pom(ga[0], ga[1], best[ga])
            want = set()
            for dg, da, dv, dscope, opt, _ in deps:
                dg, da = aliases.get((dg, da), (dg, da))
                if opt or dscope not in ('compile', 'runtime') or (dg, da) in skips: continue
                if not os.path.exists(pom_file(dg, da, dv)): fetch_poms({(dg, da, dv)})
                j = kmp_jvm(dg, da, dv)
                if j: da = j; dv = pins.get((dg, da), dv)
                nv = pins.get((dg, da), vmax(best.get((dg, da)), dv))
                if nv != best.get((dg, da)):
                    best[(dg, da)] = nv; changed = True
                want.add((dg, da, nv))
                stack.append(((dg, da), 'test' if s == 'test' else ('runtime' if dscope == 'runtime' and s != 'test' else s)))
            fetch_poms(want)
        scope_of = seen
    lines = []
    for (g, a), s in sorted(scope_of.items()):
        v = best[(g, a)]
        pkg = read_pom(g, a, v)[0]
        if pkg == 'missing':
            sys.exit(f'ERROR: {g}:{a}:{v} is not served (its POM could not be fetched); pom.xml left unchanged')
        if pkg == 'pom': continue       # a BOM or a metadata-only root
        typ = 'aar' if pkg == 'aar' else 'jar'
        sc = '' if s == 'compile' else f'<scope>{s}</scope>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     f'<type>{typ}</type>{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    text = open(pomxml).read()
    new = re.sub(r'(<!-- BEGIN flattened[^>]*-->\n).*?[ \t]*(<!-- END flattened -->)',
                 lambda m: m.group(1) + '\n'.join(lines) + '\n    ' + m.group(2), text, flags=re.S)
    open(pomxml, 'w').write(new)
    print(f'{len(lines)} dependencies written', file=sys.stderr)

if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
