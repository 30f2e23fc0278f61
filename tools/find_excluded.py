#!/usr/bin/env python3
"""Finds, by compiling, which sources can't compile yet and writes tools/excluded.txt: one path a
line with the first error javac gives for it. Starts from every source and drops the failing
files until the rest compiles (an empty -sourcepath, as in the build, so a file that names a left
out class fails too). Needs target/classpath.txt and R from one `mvn compile` first."""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)


def sources():
    out = []
    for top in ("src/main/java", "stubs", "target/generated-sources/r"):
        for d, _, files in os.walk(top):
            out += [os.path.join(d, f) for f in files if f.endswith(".java")]
    return sorted(out)


def javac(files, cp):
    out = tempfile.mkdtemp()
    os.makedirs("target/empty-sourcepath", exist_ok=True)
    with open("target/find-sources.txt", "w") as f:
        f.write("\n".join(files) + "\n")
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs", "1000000",
                        "-d", out, "-cp", cp, "-sourcepath", "target/empty-sourcepath",
                        "@target/find-sources.txt"], capture_output=True, text=True)
    errors = {}
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r"(\S+\.java):\d+: error: (.*)", line)
        if m and m.group(1) not in errors:
            why = m.group(2)
            for nxt in lines[i + 1:i + 4]:
                s = re.match(r"\s+symbol:\s+(.*)", nxt)
                if s:
                    why += ": " + s.group(1)
                    break
            errors[m.group(1)] = why
    return r.returncode, errors


def main():
    cp = open("target/classpath.txt").read().strip()
    files, reasons = sources(), {}
    while True:
        rc, errors = javac(files, cp)
        print(f"{len(files)} files, {len(errors)} failing", file=sys.stderr)
        if not errors:
            if rc:
                sys.exit("javac failed without a file error")
            break
        reasons.update(errors)
        files = [f for f in files if f not in errors]
    with open("tools/excluded.txt", "w") as f:
        f.write("# Sources left out of the build for now: path: the first error javac gives for it.\n"
                "# Written by tools/find_excluded.py; a file whose class another left-out file needs\n"
                "# fails with that file (cannot find symbol).\n")
        for p in sorted(reasons):
            f.write(f"{p}: {reasons[p]}\n")
    print(f"{len(reasons)} left out", file=sys.stderr)


main()
