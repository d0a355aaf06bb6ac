package webscript

/** Script that hands the marketing SDK's customer cookie to the page as its "mobileapp_cookie". */
fun String?.wrapForJsEval(): String = "document.cookie = 'mobileapp_cookie=${this.orEmpty()}; path=/';"
