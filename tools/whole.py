#!/usr/bin/env python3
"""Compiles the whole tree, the exclude list of pom.xml ignored, and says what is still wrong.

Run through Maven, which hands in the class path: `mvn -q -Pwhole compile` prints the errors counted per
part of GUIDE.md and per file, and writes them all to target/whole/errors.txt.
`mvn -q -Pwhole compile -Dwhole.args=update-excludes` then recomputes the exclude list of pom.xml:
it drops every first-commit file with an error and compiles the rest again, until what is left compiles;
the files dropped are the new list. An added file is dropped too when it only waits for a dropped one, but
one with errors of its own in the whole tree fails the run (after the list is written), unless `lenient`.
`python3 tools/whole.py --again DIR [--part NAME]` compiles once more with the class path of the last Maven run,
aapt and javac writing to DIR only, so that several can check the same tree at once.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, 'src', 'main', 'java')
TEST = os.path.join(ROOT, 'src', 'test', 'java')
OUT = os.path.join(ROOT, 'target', 'whole')
POM = os.path.join(ROOT, 'pom.xml')
BEGIN, END = '<!-- EXCLUDES BEGIN -->', '<!-- EXCLUDES END -->'
ERROR = re.compile(r'^(/.*\.java):(\d+): error: (.*)$')

SM = 'com/zallarix/ccplayer/servicemodules/'
CC = 'com/zallarix/ccplayer/'
FEATURES = {
    'community': 'community floor optiondialog html5 reports redenvelopes',
    'session': 'session story emoji emotion emptyview',
    'collections': 'collections recommend unification badge avatarpendant',
    'me': 'me fans visituserdetail newuserguide customuserinfoviews kol yxintegrationsystem',
    'settings-login': 'setting setting2 settings login',
    'family': 'family organization prcommunity comic gamedatabase allheroes',
    'search': 'search discovery trends store informationspecial',
    'media': 'videos threelayersvideo photowall browserimages panorama rn',
    'data': 'dao db data',
}
SM_PART = {pkg: part for part, pkgs in FEATURES.items() for pkg in pkgs.split()}
CC_PART = {pkg: 'app-core' for pkg in 'app base settings account common data manager prefs config b push notification'.split()}
CC_PART.update({pkg: 'api' for pkg in 'api http net'.split()})
CC_PART.update({pkg: 'data' for pkg in 'database db c socket'.split()})


def part_of(rel):
    """The part of GUIDE.md that owns a source file, by its path below its source root."""
    if rel.startswith(SM):
        head = rel[len(SM):].split('/')
        return SM_PART.get(head[0], 'app-core') if len(head) > 1 else 'app-core'
    if rel.startswith(CC):
        head = rel[len(CC):].split('/')
        return CC_PART.get(head[0], 'app-core') if len(head) > 1 else 'app-core'
    for prefix, part in (('com/zallarix/lib/network/', 'api'), ('com/zallarix/androiddns/', 'api'),
                         ('com/zallarix/widget/', 'widgets'), ('com/zallarix/util/', 'util'),
                         ('com/zallarix/log/', 'util'), ('com/zallarix/lib/', 'lib'),
                         ('com/zallarix/pushservice/', 'lib'), ('com/zallarix/wxshare/', 'lib'),
                         ('com/cyrovel/youxin/wxapi/', 'lib'), ('com/cyrovel/youxin/', 'app-core'),
                         ('com/zallarix/codec/', 'data'), ('com/norraVik/', 'data'), ('com/ixsarel/', 'data'),
                         ('com/lzy/okgo/', 'net-libs'), ('com/lzy/okserver/', 'net-libs'),
                         ('com/lzy/okcallback/', 'net-libs'), ('okhttp3/', 'net-libs')):
        if rel.startswith(prefix):
            return part
    return 'ui-libs'


def first_commit_files():
    first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True,
                           text=True, check=True).stdout.split()[-1]
    listing = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java'], cwd=ROOT,
                             capture_output=True, text=True, check=True).stdout.split('\n')
    return {os.path.join(ROOT, p) for p in listing if p.endswith('.java')}


def sources(roots):
    found = []
    for root in roots:
        for d, _, names in os.walk(root):
            found += [os.path.join(d, n) for n in names if n.endswith('.java')]
    return sorted(found)


def relative(path, roots):
    for root in roots:
        if path.startswith(root + os.sep):
            return path[len(root) + 1:]
    return path


def aapt(out):
    """Runs the aapt step of pom.xml again, writing R and the resources APK below out."""
    with open(POM) as f:
        pom = f.read()
    block = pom[pom.index('<id>aapt-package</id>'):]
    block = block[:block.index('</arguments>')]
    props = dict(re.findall(r'<([\w.]+)>([^<]*)</\1>', pom[:pom.index('<dependencies>')]))
    props.update({'project.basedir': ROOT, 'project.build.directory': os.path.join(ROOT, 'target'),
                  'r.dir': os.path.join(out, 'r'), 'resources.apk': os.path.join(out, 'resources.ap_')})
    expand = lambda v: re.sub(r'\$\{([\w.]+)\}', lambda m: expand(props[m.group(1)]), v)
    cmd = [expand(a) for a in [re.search(r'<executable>(.*?)</executable>', block).group(1)]
           + re.findall(r'<argument>(.*?)</argument>', block)]
    os.makedirs(os.path.join(out, 'r'), exist_ok=True)
    done = subprocess.run(cmd, capture_output=True, text=True)
    if done.returncode:
        sys.exit('aapt failed:\n' + done.stderr[-5000:])


def jars_for_class_dirs(classpath):
    """The class path with the build's class directories swapped for the AAR jars the build unzips into them,
    so that classes left there by an earlier build never stand in for a source that no longer compiles."""
    entries = []
    for entry in classpath.split(os.pathsep):
        name = os.path.basename(entry.rstrip(os.sep))
        if name in ('classes', 'test-classes') and os.path.isdir(entry):
            aars = os.path.join(os.path.dirname(entry.rstrip(os.sep)), 'aar' if name == 'classes' else 'aar-test')
            for d in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
                libs = os.path.join(aars, d, 'libs')
                entries += [os.path.join(aars, d, 'classes.jar')] + (
                    [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
                    if os.path.isdir(libs) else [])
        else:
            entries.append(entry)
    return os.pathsep.join(entries)


def javac(classpath, files, classes=None):
    """Compiles files; returns {file: [error lines]} and the whole output."""
    classes = classes or os.path.join(OUT, 'classes')
    os.makedirs(classes, exist_ok=True)
    argfile = os.path.join(OUT, 'sources.txt')
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % p for p in files))
    cmd = ['javac', '-d', classes, '-cp', classpath, '--release', '17', '-encoding', 'UTF-8', '-proc:none',
           '-implicit:none', '-nowarn', '-Xmaxerrs', '1000000', '-Xmaxwarns', '0', '@' + argfile]
    out = subprocess.run(cmd, capture_output=True, text=True).stderr
    errors = {}
    for line in out.splitlines():
        m = ERROR.match(line)
        if m:
            errors.setdefault(m.group(1), []).append('%s: %s' % (m.group(2), m.group(3)))
    return errors, out


def update_pom(excluded, roots, begin=BEGIN, end=END):
    rels = sorted(relative(p, roots) for p in excluded)
    with open(POM) as f:
        pom = f.read()
    start, end = pom.index(begin) + len(begin), pom.index(end)
    block = ''.join('\n            <exclude>%s</exclude>' % r for r in rels)
    with open(POM, 'w') as f:
        f.write(pom[:start] + block + '\n' + pom[end:])


def main():
    global OUT
    args = [w for a in sys.argv[1:] for w in ([a] if a.startswith('/') else a.split())]
    saved = os.path.join(OUT, 'invocation.txt')
    if '--again' in args:
        OUT = os.path.abspath(args[args.index('--again') + 1])
        aapt(OUT)
        with open(saved) as f:
            classpath, roots = f.read().split('\n')[:2]
        roots = roots.replace(os.path.join(ROOT, 'target', 'generated-sources', 'r'), os.path.join(OUT, 'r'))
        args += ['--classpath', classpath, '--roots', roots]
    else:
        os.makedirs(OUT, exist_ok=True)
        with open(saved + '.new', 'w') as f:
            f.write(args[args.index('--classpath') + 1] + '\n' + args[args.index('--roots') + 1] + '\n')
        os.replace(saved + '.new', saved)
    classpath = jars_for_class_dirs(args[args.index('--classpath') + 1])
    roots = [MAIN] + [r for r in args[args.index('--roots') + 1].split(os.pathsep) if os.path.isdir(r) and r != MAIN]
    files = sources(roots)
    first = first_commit_files()
    if 'update-excludes' in args:
        left, excluded, stray, rounds = list(files), set(), set(), 0
        while True:
            rounds += 1
            subprocess.run(['rm', '-rf', os.path.join(OUT, 'classes'), os.path.join(OUT, 'test-classes')])
            errors, out = javac(classpath, left)
            bad = set(errors)
            if not bad:
                if 'error' in out:
                    sys.exit('javac failed without a file to blame:\n' + out[-3000:])
                break
            if rounds == 1:
                stray = bad - first
            excluded |= bad
            left = [p for p in left if p not in bad]
            print('round %d: %d files with errors, %d compile so far' % (rounds, len(bad), len(left)))
        update_pom(excluded, roots)
        tests, waiting = sources([TEST]), set()
        while tests:
            errors, out = javac(classpath + os.pathsep + os.path.join(OUT, 'classes'), tests,
                                os.path.join(OUT, 'test-classes'))
            if not errors:
                break
            waiting |= set(errors)
            tests = [p for p in tests if p not in errors]
        update_pom(waiting, [TEST], '<!-- TEST EXCLUDES BEGIN -->', '<!-- TEST EXCLUDES END -->')
        print('%d test files wait for excluded classes' % len(waiting))
        print('%d of %d first-commit files compile; %d excluded in pom.xml, %d of them added files that wait for'
              ' excluded ones' % (len(first - excluded), len(first), len(excluded), len(excluded - first)))
        if stray and 'lenient' not in args:
            sys.exit('added files with errors of their own in the whole tree:\n  '
                     + '\n  '.join(sorted(relative(p, roots) for p in stray)))
        return
    errors, out = javac(classpath, files)
    with open(os.path.join(OUT, 'errors.txt'), 'w') as f:
        f.write(out)
    per_part, per_file = {}, {}
    for path, errs in errors.items():
        rel = relative(path, roots)
        part = part_of(rel)
        per_part[part] = per_part.get(part, 0) + len(errs)
        per_file[rel] = len(errs)
    only = args[args.index('--part') + 1] if '--part' in args else None
    if 'files' in args or only:
        for rel in sorted(per_file, key=lambda r: (part_of(r), r)):
            if only and part_of(rel) != only:
                continue
            print('%-16s %5d  %s' % (part_of(rel), per_file[rel], rel))
    print('errors per part (files with errors), whole tree of %d files:' % len(files))
    for part in sorted(per_part, key=lambda p: -per_part[p]):
        n = sum(1 for r in per_file if part_of(r) == part)
        print('  %-16s %7d  (%d files)' % (part, per_part[part], n))
    print('  %-16s %7d  (%d files)' % ('total', sum(per_part.values()), len(per_file)))
    print('all errors: %s' % os.path.join(OUT, 'errors.txt'))


if __name__ == '__main__':
    main()
