#!/bin/bash
# Remakes left-out.txt (README, "The left-out list"): compiles, adds every file with a compile error
# to left-out.txt, and repeats until the build is green. To see whether mended files compile now,
# delete their lines from left-out.txt first; the files that still fail come back.
cd "$(dirname "$0")/.." || exit 2
log=target/left-out.log; mkdir -p target
for i in $(seq 1 40); do
  mvn -B -ntp compile > $log 2>&1
  if grep -q 'BUILD SUCCESS' $log; then echo "round $i: green; $(grep -o 'AndroidBuild: .*' $log)"; exit 0; fi
  grep -oE '^\[ERROR\] (file://)?/[^ ]*/target/build-src/[^:]+\.(kt|java)' $log | sed -E 's#.*target/build-src/#src/main/java/#' | sort -u > target/bad.txt
  n=$(wc -l < target/bad.txt)
  echo "round $i: $n files with errors"
  if [ "$n" = 0 ]; then grep ERROR $log | head -20; exit 1; fi
  cat left-out.txt target/bad.txt | grep -v '^$' | sort -u > target/left-out.new && cp target/left-out.new left-out.txt
done
