/* Jx core: the namespace and the URL of the action servlet. */
var Jx = Jx || {};

Jx.actionUrl = function (actionClass, eventId) {
    var url = '/mainui/ctrl/mainui/CMPServlet?action=' + encodeURIComponent(actionClass);
    if (eventId) {
        url = url + '&eventId=' + encodeURIComponent(eventId);
    }
    return url;
};
