#!/usr/bin/env bash
# Starts the stand-ins for the feedback mail, both on this machine and both needing root for their ports:
# GreenMail (com.icegreen:greenmail-standalone, from Maven Central) as the SMTP server smtp.163.com on port 25,
# taking any login, and CheckIpPage.java as the external IP page checkip.dyndns.org on port 80.
# The program reaches them when started with -Djdk.net.hosts.file=stubs/hosts (see README). Ctrl+C stops both.
set -e
cd "$(dirname "$0")"
version=2.1.13
jar="$HOME/.m2/repository/com/icegreen/greenmail-standalone/$version/greenmail-standalone-$version.jar"
[ -f "$jar" ] || mvn -q dependency:get -Dartifact=com.icegreen:greenmail-standalone:$version
trap 'kill 0' EXIT
java CheckIpPage.java &
java -Dgreenmail.setup.smtp -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.auth.disabled -Dgreenmail.verbose -jar "$jar"
