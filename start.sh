#!/usr/bin/env bash
# Starts the CMS stand-in on 127.0.0.1 and launches DataBoard under Robolectric, pointed at it;
# prints what the launcher screen shows, then stops the stand-in.
set -eo pipefail
cd "$(dirname "$0")"
port=${CMS_PORT:-18080}
java stubs/cms-server/CmsServer.java "$port" stubs/cms-server/cms-data.txt &
cms=$!
trap 'kill $cms' EXIT
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dcms.address=http://127.0.0.1:$port/ 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -v '^\[Robolectric\]'
