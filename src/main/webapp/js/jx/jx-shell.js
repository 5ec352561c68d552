/* Jx shell: shows a screen built from the model an action answers. */
var Jx = Jx || {};

Jx.showScreen = function (container, actionClass) {
    var request = new XMLHttpRequest();
    request.open('GET', Jx.actionUrl(actionClass), true);
    request.onload = function () {
        container.setAttribute('data-model', request.responseText);
    };
    request.send();
};
