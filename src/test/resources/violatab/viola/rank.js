// A Viola tab's page, the bundle of the tab viola_rank; the script engine is not rebuilt, so nothing runs it.
var page = { title: "rank" };
