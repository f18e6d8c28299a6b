// The welfare popup's page, the bundle that getViolaCfg names; the script engine is not rebuilt, so nothing runs it.
var page = { title: "welfare" };
